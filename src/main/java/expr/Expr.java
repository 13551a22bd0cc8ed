/*
 * A sum of terms with a + or - token between each pair, usable as a factor itself. toString prints
 * it bracketed; toPoly converts each term, negates those after -, and adds them.
 */
package expr;

import java.util.ArrayList;

import poly.Poly;

public class Expr implements Factor {
    private final ArrayList<Term> terms;
    private final ArrayList<Token> ops;

    {
        terms = new ArrayList<>();
        ops = new ArrayList<>();
    }

    public Expr(ArrayList<Term> terms, ArrayList<Token> ops) {
        this.terms.addAll(terms);
        this.ops.addAll(ops);
    }

    @Override
    public String toString() {
        StringBuilder expr = new StringBuilder();
        expr.append("(");
        expr.append(terms.get(0));
        for (int i = 0; i < ops.size(); ++i) {
            expr.append(ops.get(i));
            expr.append(terms.get(i + 1));
        }
        expr.append(")");
        return expr.toString();
    }

    @Override
    public Poly toPoly() {
        Poly ans = new Poly(terms.get(0).toPoly().showList());
        // As many operators as terms means a leading sign; it is applied to the first term and
        // removed so that ops.get(i - 1) below is the operator before term i.
        if (ops.size() == terms.size()) {
            if (ops.get(0).getType().equals(Token.Type.SUB)) {
                ans = ans.negate();
            }
            ops.remove(0);
        }
        for (int i = 1; i < terms.size(); ++i) {
            Poly tmp = terms.get(i).toPoly();
            if (ops.get(i - 1).getType().equals(Token.Type.SUB)) {
                tmp = tmp.negate();
            }
            ans = ans.addPoly(tmp.showList());
        }
        return ans;
    }
}

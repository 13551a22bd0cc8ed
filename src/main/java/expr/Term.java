/*
 * A product of factors with *, ^ or *- between them. toPoly first multiplies out every
 * base^exponent pair, reading the exponent factor's text as an int, and removes those pairs from
 * its own lists. The remaining factors are multiplied together, negated when the count of *-
 * tokens is odd, and finally multiplied by the product of the powers.
 */
package expr;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import poly.Poly;

public class Term {
    private final ArrayList<Factor> factors;
    private final ArrayList<Token> ops;

    {
        factors = new ArrayList<>();
        ops = new ArrayList<>();
    }

    public Term(ArrayList<Factor> factors, ArrayList<Token> ops) {
        this.factors.addAll(factors);
        this.ops.addAll(ops);
    }

    @Override
    public String toString() {
        StringBuilder term = new StringBuilder();
        term.append(factors.get(0));
        for (int i = 1; i < factors.size(); ++i) {
            term.append(ops.get(i - 1));
            term.append(factors.get(i));
        }
        return term.toString();
    }

    public Poly toPoly() {
        Unit tmp0 = new Unit(BigInteger.ZERO, new HashMap<>());
        HashMap<Unit, BigInteger> tmp1 = new HashMap<>();
        tmp1.put(tmp0, BigInteger.ONE);
        Poly poly = new Poly(tmp1);
        ArrayList<Integer> ind = new ArrayList<>();

        ListIterator<Token> iterator = ops.listIterator();
        while (iterator.hasNext()) {
            int now = iterator.nextIndex();
            if (iterator.next().getType().equals(Token.Type.POW)) {
                poly = poly.mulPoly(factors.get(now).toPoly().powPoly(
                        Integer.parseInt(factors.get(now + 1).toString())).showList());
                ind.add(now);
            }
        }
        // Removal runs from the last pair back so earlier indices stay valid: the operator, then
        // the exponent, then the base.
        for (int i = ind.size() - 1; i >= 0; --i) {
            ops.remove(ops.get(ind.get(i)));
            factors.remove(factors.get(ind.get(i) + 1));
            factors.remove(factors.get(ind.get(i)));
        }
        Poly ans = new Poly(tmp1);
        for (Factor factor : factors) {
            ans = ans.mulPoly(factor.toPoly().showList());
        }
        // Each *- flips the sign; e.g. "2*-x^3" has factors [2, x, 3] and ops [*-, ^]: the power
        // gives x^3, 2 remains, one *- negates it, giving -2*x^3.
        int flag = 1;
        for (Token token : ops) {
            if (token.getType().equals(Token.Type.MULs)) {
                flag = -flag;
            }
        }
        if (flag == -1) {
            ans = ans.negate();
        }
        return ans.mulPoly(poly.showList());
    }
}

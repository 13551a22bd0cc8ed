/*
 * Builds an expression tree from Lexer tokens by recursive descent: an Expr is terms joined by +
 * or -, a Term is factors joined by *, ^ or *-, and a factor is a number, x, exp(...), dx(...) or
 * a bracketed Expr. Operator tokens are stored beside their operands and interpreted later by
 * Expr.toPoly and Term.toPoly. Unary signs are not parsed; Simplify's "0+" and "(0-" rewrites and
 * the MULs token take their place.
 */
import expr.Derivative;
import expr.Exponent;
import expr.Expr;
import expr.Factor;
import expr.Term;
import expr.Token;
import expr.Variable;

import java.math.BigInteger;
import java.util.ArrayList;

public class Parser {
    private final Lexer lexer;

    public Parser(Lexer lexer) {
        this.lexer = lexer;
    }

    public Expr parseExpr() {
        ArrayList<Term> terms = new ArrayList<>();
        ArrayList<Token> ops = new ArrayList<>();
        terms.add(parseTerm());
        while (lexer.notEnd() && (lexer.now().getType().equals(Token.Type.ADD)
                || lexer.now().getType().equals(Token.Type.SUB))) {
            ops.add(lexer.now());
            lexer.next();
            terms.add(parseTerm());
        }
        return new Expr(terms, ops);
    }

    public Term parseTerm() {
        ArrayList<Factor> factors = new ArrayList<>();
        ArrayList<Token> ops = new ArrayList<>();
        factors.add(parseFactor());
        // After ^ the exponent is parsed as an ordinary factor; Term.toPoly reads it back with
        // Integer.parseInt on its text, so it has to be a plain number.
        while (lexer.notEnd() && (lexer.now().getType().equals(Token.Type.MUL)
                || lexer.now().getType().equals(Token.Type.POW)
                || lexer.now().getType().equals(Token.Type.MULs))) {
            ops.add(lexer.now());
            lexer.next();
            factors.add(parseFactor());
        }
        return new Term(factors, ops);
    }

    public Factor parseFactor() {
        if (lexer.now().getType().equals(Token.Type.NUM)) {
            BigInteger num = new BigInteger(lexer.now().getContent());
            expr.Number number = new expr.Number(num);
            lexer.next();
            return number;
        } else if (lexer.now().getType().equals(Token.Type.X)) {
            String var = lexer.now().getContent();
            Variable variable = new Variable(var);
            lexer.next();
            return variable;
        } else if (lexer.now().getType().equals(Token.Type.EXP)) {
            // Skips the exp token and its '(', parses the argument, then skips the ')'.
            lexer.next();
            lexer.next();
            Expr expr = parseExpr();
            lexer.next();
            return new Exponent(expr);
        } else if (lexer.now().getType().equals(Token.Type.DX)) {
            lexer.next();
            lexer.next();
            Expr expr = parseExpr();
            lexer.next();
            return new Derivative(expr);
        } else {
            // Any other token is taken as '(': the bracketed Expr itself becomes the factor.
            lexer.next();
            Expr expr = parseExpr();
            lexer.next();
            return expr;
        }
    }
}

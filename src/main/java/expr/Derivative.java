/*
 * Represents dx(...) as a factor whose polynomial is the derivative, via Poly.deriveList, of the
 * inner expression's polynomial.
 */
package expr;

import poly.Poly;

public class Derivative implements Factor {
    private final Expr expr;

    public Derivative(Expr expr) {
        this.expr = expr;
    }

    @Override
    public String toString() {
        return expr.toString();
    }

    @Override
    public Poly toPoly() {
        Poly base = expr.toPoly();
        return base.deriveList();
    }
}

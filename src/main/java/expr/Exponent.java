/*
 * Represents exp(...) as a factor. toPoly wraps the inner polynomial in a single unit with
 * x-exponent 0 and an exp map holding that polynomial to power 1, with coefficient 1.
 */
package expr;

import java.math.BigInteger;
import java.util.HashMap;

import poly.Poly;

public class Exponent implements Factor {
    private final Expr expr;

    public Exponent(Expr expr) {
        this.expr = expr;
    }

    @Override
    public String toString() {
        return expr.toString();
    }

    @Override
    public Poly toPoly() {
        HashMap<Poly, BigInteger> expMap = new HashMap<>();
        expMap.put(expr.toPoly(), BigInteger.ONE);
        Unit unit = new Unit(BigInteger.ZERO, expMap);
        HashMap<Unit, BigInteger> unitMap = new HashMap<>();
        unitMap.put(unit, BigInteger.ONE);
        return new Poly(unitMap);
    }
}

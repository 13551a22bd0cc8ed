/*
 * An integer constant; toPoly gives one unit with x-exponent 0 and no exp factors, carrying the
 * constant as coefficient, e.g. 5 maps to {x^0: 5}.
 */
package expr;

import java.math.BigInteger;
import java.util.HashMap;

import poly.Poly;

public class Number implements Factor {
    private final BigInteger num;

    public Number(BigInteger num) {
        this.num = num;
    }

    @Override
    public String toString() {
        return String.valueOf(num);
    }

    @Override
    public Poly toPoly() {
        HashMap<Poly, BigInteger> expMap = new HashMap<>();
        Unit unit = new Unit(BigInteger.ZERO, expMap);
        HashMap<Unit, BigInteger> unitMap = new HashMap<>();
        unitMap.put(unit, num);
        return new Poly(unitMap);
    }
}

/*
 * Wraps a variable name for printing, while toPoly builds a one-term Poly whatever the name: a
 * Unit with first value one and an empty exp map, at coefficient one.
 */
package expr;

import java.math.BigInteger;
import java.util.HashMap;

import poly.Poly;

public class Variable implements Factor {
    private final String var;

    public Variable(String var) {
        this.var = var;
    }

    @Override
    public String toString() {
        return var;
    }

    @Override
    public Poly toPoly() {
        HashMap<Poly, BigInteger> expMap = new HashMap<>();
        Unit unit = new Unit(BigInteger.ONE, expMap);
        HashMap<Unit, BigInteger> unitMap = new HashMap<>();
        unitMap.put(unit, BigInteger.ONE);
        return new Poly(unitMap);
    }
}

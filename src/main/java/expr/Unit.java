/*
 * Represents a term shape as x raised to expX times an inner factor built from a map of inner
 * polys to multipliers, and differentiates such terms. Equality and hashing go through killExp0,
 * so a unit whose inner poly has no terms left matches the plain power of x, which lets Poly merge
 * terms whose keys differ only in that way. deriveUnit applies the product rule, taking the inner
 * factor's derivative as the unit itself times the derivative of its scaled inner poly. That
 * derivative comes from Poly.deriveList, which calls deriveUnit on each term, so the two recurse
 * until inner polys hold only plain powers.
 */
package expr;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import poly.Poly;

public class Unit {
    /**
     * Power of x; when it is zero and expMap is empty the unit is the constant 1, as isEmpty
     * checks.
     */
    private final BigInteger expX;
    /**
     * Inner polys mapped to the multiplier applied to each before they are summed (see
     * Poly.mergeMaps); the map is stored as given, not copied.
     */
    private final HashMap<Poly, BigInteger> expMap;

    public Unit(BigInteger expX, HashMap<Poly, BigInteger> expMap) {
        this.expX = expX;
        this.expMap = expMap;
    }

    public BigInteger getxExp() {
        return expX;
    }

    public HashMap<Poly, BigInteger> getExpMap() {
        return expMap;
    }

    public boolean isEmpty() {
        return (expX.equals(BigInteger.ZERO) && expMap.isEmpty());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Unit unit = (Unit) o;
        // Both sides are normalized through killExp0 before comparing, so an inner entry whose
        // poly has no terms counts as absent; hashCode applies the same normalization so equal
        // units hash alike.
        return expX.equals(unit.expX) && Objects.equals(killExp0().getExpMap(), unit.killExp0().getExpMap());
    }

    @Override
    public int hashCode() {
        return Objects.hash(expX, killExp0().getExpMap());
    }

    /**
     * drops the first zero-coefficient term of the inner poly
     * @return processed unit
     */
    public Unit killExp0() {
        // Only the first entry in iteration order is read; when a poly remains, the result holds
        // just that entry with multiplier one, and other entries and the original multiplier are
        // not carried over.
        Iterator<Map.Entry<Poly, BigInteger>> iterator = expMap.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<Poly, BigInteger> polyUnitEntry = iterator.next();
            Poly poly = polyUnitEntry.getKey();
            HashMap<Poly, BigInteger> newExpMap = new HashMap<>();
            // The terms are copied so that removing one leaves the original poly's live map
            // untouched.
            HashMap<Unit, BigInteger> newUnitList = new HashMap<>(poly.showList());
            for (Map.Entry<Unit, BigInteger> unitEntry : poly.showList().entrySet()) {
                Unit unit = unitEntry.getKey();
                // The break stops after the first zero term, so {a:0, b:0, c:2} keeps two terms.
                if (unitEntry.getValue().equals(BigInteger.ZERO)) {
                    newUnitList.remove(unit);
                    break;
                }
            }
            // When no terms remain, no inner entry is kept and the unit reduces to x^expX.
            if (!newUnitList.isEmpty()) {
                Poly newPoly = new Poly(newUnitList);
                newExpMap.put(newPoly, BigInteger.ONE);
            }
            return new Unit(expX, newExpMap);
        } else {
            return new Unit(expX, expMap);
        }
    }

    /**
     * pulls a common absolute coefficient out of the inner polys;
     * returns expMap unchanged when the coefficients differ
     */
    public HashMap<Poly, BigInteger> findShortest() {
        // Example: {P:1} with P = {x:2, x^2:-2} gives {{x:1, x^2:-1}:2}, while P = {x:2, x^2:3}
        // returns expMap itself; signs from all inner polys go into one shared map, and an empty
        // expMap yields an empty poly mapped to zero.
        HashMap<Poly, BigInteger> listResult = new HashMap<>();
        HashMap<Unit, BigInteger> unitFactor = new HashMap<>();
        BigInteger gcdFactor = BigInteger.ZERO;
        for (Map.Entry<Poly, BigInteger> polyEntry : expMap.entrySet()) {
            Poly listFactor = polyEntry.getKey();
            // only one element and the element is unit
            if (polyEntry.getKey().showList().size() == 1) {
                // A poly made of one constant term is returned with multiplier one, ending the
                // scan at once.
                boolean flag = false;
                for (Map.Entry<Unit, BigInteger> unitEntry : listFactor.showList().entrySet()) {
                    if (unitEntry.getKey().isEmpty()) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    listResult.put(listFactor, BigInteger.ONE);
                    return listResult;
                }
            }
            // all coefficients must share the same absolute value
            for (Map.Entry<Unit, BigInteger> unitEntry : listFactor.showList().entrySet()) {
                Unit unit = unitEntry.getKey();
                BigInteger coeff = unitEntry.getValue();
                if (coeff.compareTo(BigInteger.ZERO) < 0) {
                    coeff = coeff.negate();
                    // The sign is kept in unitFactor so that only the absolute value has to match.
                    unitFactor.put(unit, BigInteger.ONE.negate());
                } else {
                    unitFactor.put(unit, BigInteger.ONE);
                }
                if (gcdFactor.equals(BigInteger.ZERO) || gcdFactor.equals(coeff)) {
                    gcdFactor = coeff;
                } else {
                    return expMap;
                }
            }
        }
        listResult.put(new Poly(unitFactor), gcdFactor);
        return listResult;
    }

    public Poly deriveUnit() {
        Poly x0List0 = new Poly(new HashMap<>());
        // The constant unit differentiates to the empty poly, which stands for zero.
        if (isEmpty()) {
            return x0List0;
        } else if (expMap.isEmpty()){
            HashMap<Unit, BigInteger> polyMap = new HashMap<>();
            // Plain power rule, e.g. x^3 gives {x^2:3}; expX is nonzero here because the constant
            // case already returned.
            BigInteger newExp = expX.add(BigInteger.ONE.negate());
            Unit x1 = new Unit(newExp, new HashMap<>());
            polyMap.put(x1, expX);
            x0List0 = x0List0.addPoly(polyMap);
            return x0List0;
        } else {
            // Only the first inner entry is read; its multiplier c is folded into the poly so that
            // the derivative taken is of c*P.
            if (expX.equals(BigInteger.ZERO)) {
                Iterator<Map.Entry<Poly, BigInteger>> iterator = expMap.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<Poly, BigInteger> polyUnitEntry = iterator.next();
                    Poly poly = polyUnitEntry.getKey();
                    BigInteger coeff = polyUnitEntry.getValue();
                    if (!coeff.equals(BigInteger.ONE)) {
                        HashMap<Unit, BigInteger> polyMap = new HashMap<>();
                        Unit ones = new Unit(BigInteger.ZERO, new HashMap<>());
                        polyMap.put(ones, coeff);
                        // Multiplying by the constant unit scales every coefficient by coeff.
                        poly = poly.mulPoly(polyMap);
                    }
                    HashMap<Unit, BigInteger> multipleMap = new HashMap<>();
                    multipleMap.put(this, BigInteger.ONE);
                    // Result is (c*P)' times this unit, e.g. P = x and c = 2 give this unit with
                    // coefficient 2.
                    return poly.deriveList().mulPoly(multipleMap);
                }
            }
            // expX * x^(expX-1) term, then the inner derivative term
            HashMap<Unit, BigInteger> polyMap = new HashMap<>();
            // Example: x^2 with inner poly x and multiplier 1 gives 2x times the inner factor,
            // plus the unit itself times the constant 1.
            BigInteger newExp = expX.add(BigInteger.ONE.negate());
            Unit x1Cof = new Unit(newExp, expMap);
            polyMap.put(x1Cof, expX);
            x0List0 = x0List0.addPoly(polyMap);
            Iterator<Map.Entry<Poly, BigInteger>> iterator = expMap.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<Poly, BigInteger> polyUnitEntry = iterator.next();
                Poly poly = polyUnitEntry.getKey();
                BigInteger coeff = polyUnitEntry.getValue();
                if (!coeff.equals(BigInteger.ONE)) {
                    HashMap<Unit, BigInteger> polyMap2 = new HashMap<>();
                    Unit ones = new Unit(BigInteger.ZERO, new HashMap<>());
                    polyMap2.put(ones, coeff);
                    poly = poly.mulPoly(polyMap2);
                }
                HashMap<Unit, BigInteger> multipleMap = new HashMap<>();
                multipleMap.put(this, BigInteger.ONE);
                Poly tempPoly = poly.deriveList().mulPoly(multipleMap);
                // Going through addPoly merges this term with the power-rule term when their units
                // are equal.
                x0List0 = x0List0.addPoly(tempPoly.showList());
                return x0List0;
            } else {
                return x0List0;
            }
        }
    }
}

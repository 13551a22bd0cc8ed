/*
 * Holds a sum of terms as a map from Unit to a BigInteger coefficient and supplies addition,
 * negation, multiplication, integer powers and differentiation, each returning a new Poly.
 * Addition, multiplication and differentiation merge terms through insertList, which finds equal
 * units with Unit.equals and drops terms whose coefficients sum to zero. Multiplying two units
 * adds their x powers and combines their inner factors into one summed inner poly via mergeMaps.
 * deriveList and Unit.deriveUnit call each other to differentiate nested inner polys.
 */
package poly;

import expr.Unit;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class Poly {

    /**
     * Terms whose sum reaches zero are removed by insertList, but a key first inserted with
     * coefficient zero stays.
     */
    private final HashMap<Unit, BigInteger> monoList;

    public Poly(HashMap<Unit, BigInteger> monoList) {
        // Shallow copy: the map is new but the Unit keys are shared.
        this.monoList = new HashMap<>(monoList);
    }

    public HashMap<Unit, BigInteger> showList() {
        // This is the live internal map, so callers that remove entries copy it first, as
        // Unit.killExp0 does.
        return monoList;
    }

    /**
     *
     * @param newList new monolist
     * @return new poly incorporating two inputs
     */
    public Poly addPoly(HashMap<Unit, BigInteger> newList) {
        // Both sides are reinserted term by term so that equal units merge, e.g. {x:3} plus {x:-3}
        // gives an empty poly.
        HashMap<Unit, BigInteger> addedList = new HashMap<>();
        for (Unit unit : monoList.keySet()) {
            BigInteger coeff = monoList.get(unit);
            addedList = insertList(unit, coeff, addedList);
        }
        for (Unit unit : newList.keySet()) {
            BigInteger coeff = newList.get(unit);
            addedList = insertList(unit, coeff, addedList);
        }
        return new Poly(addedList);
    }

    public Poly negate() {
        Iterator<Unit> iterator = monoList.keySet().iterator();
        HashMap<Unit, BigInteger> addedList = new HashMap<>();
        while (iterator.hasNext()) {
            Unit keyUnit = iterator.next();
            BigInteger coeff = monoList.get(keyUnit);
            coeff = coeff.negate();
            addedList.put(keyUnit, coeff);
        }
        return new Poly(addedList);
    }

    public Poly mulPoly(HashMap<Unit, BigInteger> newList) {
        // Every pair of terms is multiplied; zero products are skipped, x powers add and inner
        // maps are combined, e.g. {x:2} times {x^2:3} gives {x^3:6}. An empty operand yields an
        // empty poly.
        HashMap<Unit, BigInteger> multiedList = new HashMap<>();
        for (Unit A : monoList.keySet()) {
            for (Unit B : newList.keySet()) {
                BigInteger coeffA = monoList.get(A);
                BigInteger coeffB = newList.get(B);
                BigInteger coeff = coeffA.multiply(coeffB);
                if (coeff.equals(BigInteger.ZERO)) {
                    continue;
                }
                BigInteger expX = A.getxExp().add(B.getxExp());
                HashMap<Poly, BigInteger> expMapA = A.getExpMap();
                HashMap<Poly, BigInteger> expMapB = B.getExpMap();
                HashMap<Poly, BigInteger> expMap = mergeMaps(expMapA, expMapB);
                Unit newUnit = new Unit(expX, expMap);
                multiedList = insertList(newUnit, coeff, multiedList);
            }
        }
        return new Poly(multiedList);
    }

    /**
     * Sums poly times multiplier over both maps into one poly, returned as the single key with
     * multiplier one, e.g. {P:2} and {Q:1} give {2P+Q:1}; if the sum has no terms left, killExp0
     * makes the returned map empty.
     */
    private HashMap<Poly, BigInteger> mergeMaps(HashMap<Poly, BigInteger> m1, HashMap<Poly, BigInteger> m2) {
        HashMap<Poly, BigInteger> result = new HashMap<>();
        Poly res = new Poly(new HashMap<>());
        for (Map.Entry<Poly, BigInteger> entry : m1.entrySet()) {
            Poly poly = entry.getKey();
            BigInteger value = entry.getValue();
            HashMap<Unit, BigInteger> newMap = new HashMap<>();
            newMap.put(new Unit(BigInteger.ZERO, new HashMap<>()), value);
            Poly mappedResult = poly.mulPoly(newMap);
            res = res.addPoly(mappedResult.showList());
        }
        for (Map.Entry<Poly, BigInteger> entry : m2.entrySet()) {
            Poly poly = entry.getKey();
            BigInteger value = entry.getValue();
            HashMap<Unit, BigInteger> newMap = new HashMap<>();
            newMap.put(new Unit(BigInteger.ZERO, new HashMap<>()), value);
            Poly mappedResult = poly.mulPoly(newMap);
            res = res.addPoly(mappedResult.showList());
        }
        result.put(res, BigInteger.ONE);
        Unit unit = new Unit(BigInteger.ZERO, result);
        Unit newUnit = unit.killExp0();
        return newUnit.getExpMap();
    }

    public Poly powPoly(int expInt) {
        // Zero gives the constant poly 1; a negative expInt misses both special cases and the
        // loop, so a copy of this poly is returned.
        if (expInt == 0) {
            Unit x0a0 = new Unit(BigInteger.ZERO, new HashMap<>());
            HashMap<Unit, BigInteger> x0List = new HashMap<>();
            x0List.put(x0a0, BigInteger.ONE);
            return new Poly(x0List);
        } else if (expInt == 1) {
            return new Poly(this.monoList);
        } else {
            Poly res = new Poly(this.monoList);
            // Multiplies by this poly expInt-1 more times, e.g. expInt 3 computes this*this*this.
            for (int i = 1; i < expInt; i++) {
                res = res.mulPoly(this.monoList);
            }
            return res;
        }
    }

    /**
     * adds coeffValue to the matching term of newList, dropping the term when the sum is zero
     */
    public HashMap<Unit, BigInteger> insertList(Unit key, BigInteger coeffValue, HashMap<Unit, BigInteger> newList) {
        // Scans keys linearly with Unit.equals; a matched entry is removed and, unless the sum is
        // zero, put back under the incoming key, e.g. {x:3} with x,-3 gives {} and with x,2 gives
        // {x:5}. newList is changed in place and returned.
        Iterator<Unit> iterator = newList.keySet().iterator();
        while (iterator.hasNext()) {
            Unit unit = iterator.next();
            if (unit.equals(key)) {
                BigInteger coeff = newList.get(unit);
                BigInteger newCoeff = coeffValue.add(coeff);
                iterator.remove();
                if (newCoeff.equals(BigInteger.ZERO)) {
                    return newList;
                }
                newList.put(key, newCoeff);
                return newList;
            }
        }
        // An unmatched key is added even when coeffValue is zero.
        newList.put(key,coeffValue);
        return newList;
    }

    /**
     * equal to the object's monoList
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Poly poly = (Poly) o;
        return Objects.equals(this.monoList, poly.monoList);
    }

    @Override
    public int hashCode() {
        // Hashing the map uses Unit.hashCode, which normalizes through killExp0 just as
        // Unit.equals does.
        return Objects.hash(monoList);
    }

    public Poly deriveList() {
        // Each term's unit is normalized by killExp0, differentiated, scaled by its coefficient
        // and merged into the result, e.g. {x^2:3} gives {x:6}.
        HashMap<Unit, BigInteger> differenced = new HashMap<>();
        for (Unit monoUnit : monoList.keySet()) {
            BigInteger monoCoeff = monoList.get(monoUnit);
            Unit copyUnit = monoUnit.killExp0();
            Poly derivePoly = copyUnit.deriveUnit();
            HashMap<Unit, BigInteger> tempUnit = new HashMap<>();
            Unit ones = new Unit(BigInteger.ZERO, new HashMap<>());
            tempUnit.put(ones, monoCoeff);
            Poly polyTemp = derivePoly.mulPoly(tempUnit);
            for (Unit temp: polyTemp.showList().keySet()) {
                differenced = insertList(temp, polyTemp.showList().get(temp), differenced);
            }
        }
        return new Poly(differenced);
    }
}

/*
 * Formats a polynomial, given as a map from Unit to coefficient, as the output string. getAll
 * builds one '+'-terminated piece per nonzero entry through appendAll and appendUnit; appendUnit
 * prints the x power and then each exp factor, formatting the exponent polynomial with a nested
 * Processor. toAns then drops the trailing '+', folds "+-" into "-" and removes the '*' left at
 * either end or beside signs, since pieces are joined without checking for empty parts.
 */
package expr;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import poly.Poly;

public class Processor {
    private final HashMap<Unit,BigInteger> monoList;

    public Processor(HashMap<Unit,BigInteger> monoList) {
        this.monoList = monoList;
    }

    public String toAns() {
        StringBuilder ans = getAll();
        // An empty result means no nonzero coefficient, printed as 0.
        if (ans.length() == 0) {
            ans = new StringBuilder("0");
        } else if (ans.charAt(ans.length() - 1) == '+') {
            ans.delete(ans.length() - 1, ans.length());
        }
        String ans2 = String.valueOf(ans);
        ans2 = ans2.replaceAll("\\+-", "-");
        // Runs of '*' come from an empty x part between a coefficient and an exp factor: "2*" + ""
        // + "*exp(x)" gives "2**exp(x)", folded to "2*exp(x)".
        ans2 = ans2.replaceAll("\\*{2,}", "*");
        ans2 = killExtraMul(ans2);
        return ans2;
    }

    private StringBuilder getAll() {
        Iterator<Map.Entry<Unit, BigInteger>> iterator = monoList.entrySet().iterator();
        StringBuilder ans = new StringBuilder();
        // flag becomes 1 once a positive entry is written; negative entries seen before it wait in
        // negative and follow it directly, so the output starts with a positive term whenever one
        // exists.
        int flag = 0;
        HashMap<Unit, BigInteger> negative = new HashMap<>();
        while (iterator.hasNext()) {
            Map.Entry<Unit, BigInteger> entry = iterator.next();
            Unit key = entry.getKey();
            BigInteger value = entry.getValue();
            // Zero coefficients are skipped, compared by their decimal text.
            if (String.valueOf(value).equals("0")) {
                continue;
            }
            if (flag == 0) {
                if (value.compareTo(BigInteger.ZERO) > 0) {
                    flag = 1;
                    ans.append(appendAll(key, value));
                    Iterator<Map.Entry<Unit, BigInteger>> iterator2 = negative.entrySet().iterator();
                    while (iterator2.hasNext()) {
                        Map.Entry<Unit, BigInteger> entry2 = iterator2.next();
                        Unit key2 = entry2.getKey();
                        BigInteger value2 = entry2.getValue();
                        ans.append(appendAll(key2, value2));
                    }
                } else {
                    negative.put(key, value);
                }
            } else {
                ans.append(appendAll(key, value));
            }
        }
        // No positive entry was found, so the held negative entries are written alone.
        if (ans.length() == 0) {
            Iterator<Map.Entry<Unit, BigInteger>> iterator2 = negative.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry<Unit, BigInteger> entry2 = iterator2.next();
                Unit key2 = entry2.getKey();
                BigInteger value2 = entry2.getValue();
                ans.append(appendAll(key2, value2));
            }
        }
        return ans;
    }

    /**
     * When the unit reduced by killExp0 reports empty, only the coefficient is printed; otherwise
     * coefficient 1 prints nothing and -1 prints only '-', e.g. -1 with x^2 gives "-x^2+".
     */
    private String appendAll(Unit key, BigInteger value) {
        StringBuilder ans = new StringBuilder();
        Unit first = key.killExp0();
        if (first.isEmpty()) {
            ans.append(value);
            ans.append("+");
        } else {
            if (String.valueOf(value).equals("-1")) {
                ans.append("-");
            } else if (!String.valueOf(value).equals("1")) {
                ans.append(value).append("*");
            }
            ans.append(appendUnit(first));
        }
        return ans.toString();
    }

    /**
     * Writes the x power, then "*exp(...)" per entry of findShortest with "^n" when n is not 1; an
     * exponent that prints as 0 is left out.
     */
    private String appendUnit(Unit unit) {
        StringBuilder ans = new StringBuilder();
        ans.append(judgeExp(unit.getxExp()));
        if (!unit.getExpMap().isEmpty()) {
            HashMap<Poly, BigInteger> short2 = unit.findShortest();
            Iterator<Map.Entry<Poly, BigInteger>> iterator2 = short2.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry<Poly, BigInteger> entry2 = iterator2.next();
                Poly key2 = entry2.getKey();
                BigInteger value2 = entry2.getValue();
                String expTemp = new Processor(key2.showList()).toAns();
                if (expTemp.equals("0")) {
                    continue;
                }
                // Double brackets when the inner text is more than a single factor, e.g.
                // "exp((x+1))" but "exp(x^2)".
                if (judgeExtraParen(expTemp)) {
                    ans.append("*exp((").append(expTemp).append("))");
                } else {
                    ans.append("*exp(").append(expTemp).append(")");
                }
                if (!value2.equals(BigInteger.ONE)) {
                    ans.append("^").append(value2);
                }
            }
        }
        ans.append("+");
        return ans.toString();
    }

    /**
     * Exponent 0 prints nothing, 1 prints "x", any other n prints "x^n".
     */
    private String judgeExp(BigInteger xExp) {
        if (xExp.equals(BigInteger.ZERO)) {
            return "";

        } else if (xExp.equals(BigInteger.ONE)) {
            return "x";
        } else {
            return "x^" + xExp;
        }
    }

    /**
     * A leading '-' needs extra brackets unless the rest is all digits, so "-3" stays bare and
     * "-x" does not; otherwise a +, - or * outside brackets after the first character does. '^' is
     * not counted, so x^2 keeps single brackets.
     */
    private boolean judgeExtraParen(String expTemp) {
        int flag2 = 0;
        if (expTemp.charAt(0) == '-') {
            for (int i = 1; i < expTemp.length(); ++i) {
                if (expTemp.charAt(i) < '0' || expTemp.charAt(i) > '9') {
                    return true;
                }
            }
            return false;
        }
        for (int i = 1; i < expTemp.length(); ++i) {
            if (expTemp.charAt(i) == '(') {
                ++flag2;
            } else if (expTemp.charAt(i) == ')') {
                --flag2;
            }
            if (expTemp.charAt(i) == '+' || expTemp.charAt(i) == '-' || expTemp.charAt(i) == '*') {
                if (flag2 == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops a '*' at either end and each '*' next to a sign, e.g. "-*exp(x)" becomes "-exp(x)".
     */
    private String killExtraMul(String ans2) {
        if (ans2.isEmpty()) {
            return ans2;
        }
        String ans = ans2;
        if (ans.charAt(0) == '*') {
            ans = ans.substring(1);
        }
        if (!ans.isEmpty()) {
            if (ans.charAt(ans.length() - 1) == '*') {
                ans = ans.substring(0, (ans.length() - 1));
            }
        }
        for (int i = 0; i < ans.length(); ++i) {
            if (ans.charAt(i) == '*') {
                if (ans.charAt(i + 1) == '+' || ans.charAt(i + 1) == '-') {
                    ans = ans.substring(0, i) + ans.substring(i + 1);
                } else if (ans.charAt(i - 1) == '+' || ans.charAt(i - 1) == '-') {
                    ans = ans.substring(0, i) + ans.substring(i + 1);
                }
            }
        }
        return ans;
    }
}

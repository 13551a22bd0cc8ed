/**
 * Normalises raw text before lexing: simple removes spaces and tabs, prefixes "0+" and puts a 0
 * after an opening bracket followed by a sign, so every sign has a left operand, drops '+' after
 * '*' and '^', then strips leading zeros from numbers and merges runs of signs. For example "
 * -(+x) " becomes "0-(0+x)".
 */
public class Simplify {
    private final String expr;

    public Simplify(String expr) {
        this.expr = expr;
    }

    public String simple() {
        String ans = expr.replaceAll("[ \t]", "");
        ans = "0+" + ans;
        ans = ans.replaceAll("\\(\\+", "(0+");
        ans = ans.replaceAll("\\(-", "(0-");
        ans = ans.replaceAll("\\*\\+", "*");
        ans = ans.replaceAll("\\^\\+", "^");
        ans = killZero(ans);
        ans = killExtraSym(ans);
        return ans;
    }

    /**
     * Removes a '0' that begins a number and is followed by another digit, rechecking the same
     * index, so "0+007" becomes "0+7" while "100" is untouched.
     */
    private String killZero(String line) {
        String ans = line;
        int i = 0;
        while (i < ans.length() - 1) {
            if (i == 0) {
                if (ans.charAt(i) == '0' && Character.isDigit(ans.charAt(i + 1))) {
                    ans = ans.substring(1);
                } else {
                    ++i;
                }
            } else {
                if (!Character.isDigit(ans.charAt(i - 1))) {
                    if (ans.charAt(i) == '0' && Character.isDigit(ans.charAt(i + 1))) {
                        ans = ans.substring(0, i) + ans.substring(i + 1);
                    } else {
                        ++i;
                    }
                } else {
                    ++i;
                }
            }
        }
        return ans;
    }

    /**
     * Replaces each pair of adjacent signs by one and steps i back so a run collapses fully, e.g.
     * "+-+" to "-" and "--" to "+"; a sign must not be the last character.
     */
    private String killExtraSym(String line) {
        String ans = line;
        for (int i = 0; i < ans.length(); ++i) {
            if (ans.charAt(i) == '+') {
                if (ans.charAt(i + 1) == '+') {
                    ans = ans.substring(0, i) + "+" + ans.substring(i + 2);
                    --i;
                } else if (ans.charAt(i + 1) == '-') {
                    ans = ans.substring(0, i) + "-" + ans.substring(i + 2);
                    --i;
                }
            } else if (ans.charAt(i) == '-') {
                if (ans.charAt(i + 1) == '+') {
                    ans = ans.substring(0, i) + "-" + ans.substring(i + 2);
                    --i;
                } else if (ans.charAt(i + 1) == '-') {
                    ans = ans.substring(0, i) + "+" + ans.substring(i + 2);
                    --i;
                }
            }
        }
        return ans;
    }
}

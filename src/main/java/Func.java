/*
 * Stores functions named by one letter and inlines their calls into expression text. addFunc
 * normalises a definition through Simplify, records its parameters as upper-case letters and
 * stores the body with every x, y and z upper-cased, inlining calls to functions stored earlier.
 * expansion finds each f, g or h call and passes its argument text to expand, which splits it at
 * top-level commas, expands nested calls and substitutes each argument for its parameter letter.
 * needParen decides whether an inserted piece needs brackets. A function must be added before any
 * expansion that calls it.
 */
import java.util.ArrayList;
import java.util.HashMap;

public class Func {
    /**
     * Body text per function letter, with parameters written as X, Y, Z and exp shortened to e.
     */
    private final HashMap<String, String> funcs;
    /**
     * Parameter letters per function letter, in declaration order; the list index matches the
     * argument position in expand.
     */
    private final HashMap<String, ArrayList<String>> paras;

    {
        funcs = new HashMap<>();
        paras = new HashMap<>();
    }

    public void addFunc(String func) {
        // substring(2) drops the "0+" that Simplify.simple puts in front, so index 0 holds the
        // function letter; e.g. "f(x, y)=x*y" becomes "f(x,y)=x*y".
        String funcTemp = new Simplify(func).simple().substring(2);
        String key = funcTemp.charAt(0) + "";
        ArrayList<String> para = new ArrayList<>();
        // The scan starts after the letter and its '(' and stops at '='; each x, y or z met is a
        // parameter in order, so "f(y,x)" gives [Y, X].
        int i = 2;
        while (i < funcTemp.length() && funcTemp.charAt(i) != '=') {
            if (funcTemp.charAt(i) >= 'x' && funcTemp.charAt(i) <= 'z') {
                // formal parameters are kept in upper case so substitution cannot clash with other letters
                para.add((char)(funcTemp.charAt(i) + 'X' - 'x') + "");
                ++i;
            } else {
                ++i;
            }
        }
        paras.put(key, para);
        // Steps over '=' so the rest is the body.
        ++i;
        // "exp" is shortened to "e" so its 'x' is not taken for a parameter
        String value = funcTemp.substring(i).replaceAll("exp", "e");
        // Calls in the body are inlined now, using the definitions stored so far.
        if (value.contains("f") || value.contains("g") || value.contains("h")) {
            value = expansion(value);
        }
        // Upper-casing makes the body match the parameter letters that expand replaces; e.g. body
        // "x*y" is stored as "X*Y".
        value = value.replaceAll("x", "X").replaceAll("y", "Y").replaceAll("z", "Z");
        funcs.put(key, value);
    }

    public String expansion(String line) {
        for (int i = 0; i < line.length(); ++i) {
            if (line.charAt(i) == 'f' || line.charAt(i) == 'g' || line.charAt(i) == 'h') {
                int flag = 0;
                // j starts at the '(' after the name and tracks bracket depth; the first return to
                // depth 0 is the matching ')', and the text from i + 2 to j is the argument list.
                for (int j = i + 1; j < line.length(); ++j) {
                    if (line.charAt(j) == '(') {
                        ++flag;
                    } else if (line.charAt(j) == ')') {
                        --flag;
                    }
                    if (flag == 0) {
                        String funcLine = expand(line.substring(i + 2, j), line.charAt(i));
                        if (needParen(funcLine)) {
                            line = line.substring(0, i) + "(" + funcLine + ")" + line.substring(j + 1);
                        } else {
                            line = line.substring(0, i) + funcLine + line.substring(j + 1);
                        }
                        // i moves to the smaller of i plus the inserted length and j + 1; the
                        // loop's ++i then continues the scan from there.
                        if (i + funcLine.length() < j + 1) {
                            i += funcLine.length();
                        } else {
                            i = j + 1;
                        }
                        break;
                    }
                }
            }
        }
        return line;
    }

    private String expand(String line, char key) {
        ArrayList<String> parameter = paras.get(key + "");
        String funcLine = funcs.get(key + "");
        // Holds the arguments split at commas outside brackets, e.g. "exp(x),x^2" gives "exp(x)"
        // and "x^2".
        String[] actual = new String[4];
        int flag = 0;
        int temp = 0;
        int cnt = 0;
        for (int i = 0; i < line.length(); ++i) {
            if (line.charAt(i) == '(') {
                ++flag;
            } else if (line.charAt(i) == ')') {
                --flag;
            }
            if (flag == 0 && line.charAt(i) == ',') {
                actual[cnt++] = line.substring(temp, i);
                temp = i + 1;
            }
        }
        actual[cnt] = line.substring(temp);
        // Each argument is expanded first and bracketed when needParen finds a top-level operator;
        // e.g. body "X^2" with argument "x+1" becomes "(x+1)^2".
        for (int i = 0; i < parameter.size(); ++i) {
            if (actual[i].contains("f") || actual[i].contains("g") || actual[i].contains("h")) {
                actual[i] = expansion(actual[i]);
            }
            if (needParen(actual[i])) {
                funcLine = funcLine.replaceAll(parameter.get(i), "(" + actual[i] + ")");
            } else {
                funcLine = funcLine.replaceAll(parameter.get(i), actual[i]);
            }
        }
        return funcLine;
    }

    /**
     * True when a +, -, * or ^ sits outside every bracket, e.g. "x+1" or "x^2", but not "(x+1)".
     */
    private boolean needParen(String funcLine) {
        int flag = 0;
        for (int i = 0; i < funcLine.length(); ++i) {
            if (funcLine.charAt(i) == '(') {
                ++flag;
            } else if (funcLine.charAt(i) == ')') {
                --flag;
            }
            if (funcLine.charAt(i) == '+' || funcLine.charAt(i) == '-'
                    || funcLine.charAt(i) == '*' || funcLine.charAt(i) == '^') {
                if (flag == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Turns the normalised expression string into tokens that Parser reads through a cursor: now
 * returns the token at the cursor, next advances it and notEnd checks the bound. The constructor
 * reads one character at a time; e stands for exp and skips three characters, d stands for dx and
 * skips two, and '*' directly followed by '-' becomes a single MULs token, so a negated factor
 * needs no unary minus.
 */
import expr.Token;

import java.util.ArrayList;

public class Lexer {
    private final ArrayList<Token> tokens;
    private int loc;

    {
        tokens = new ArrayList<>();
        loc = 0;
    }

    public Lexer(String input) {
        int i = 0;
        while (i < input.length()) {
            if (input.charAt(i) == '(') {
                tokens.add(new Token(Token.Type.LPAREN, "("));
                ++i;
            } else if (input.charAt(i) == ')') {
                tokens.add(new Token(Token.Type.RPAREN, ")"));
                ++i;
            } else if (input.charAt(i) == '+') {
                tokens.add(new Token(Token.Type.ADD, "+"));
                ++i;
            } else if (input.charAt(i) == '-') {
                tokens.add(new Token(Token.Type.SUB, "-"));
                ++i;
            } else if (input.charAt(i) == '*') {
                // Looks one character ahead, so the input must not end with '*'; "2*-x" yields
                // NUM, MULs, X.
                if (input.charAt(i + 1) == '-') {
                    tokens.add(new Token(Token.Type.MULs, "*-"));
                    i += 2;
                } else {
                    tokens.add(new Token(Token.Type.MUL, "*"));
                    ++i;
                }
            } else if (input.charAt(i) == '^') {
                tokens.add(new Token(Token.Type.POW, "^"));
                ++i;
            } else if (input.charAt(i) == 'x') {
                tokens.add(new Token(Token.Type.X, input.charAt(i) + ""));
                ++i;
            } else if (input.charAt(i) == 'e') {
                tokens.add(new Token(Token.Type.EXP, "exp"));
                i += 3;
            } else if (input.charAt(i) == 'd') {
                tokens.add(new Token(Token.Type.DX, "dx"));
                i += 2;
            } else {
                // Any other character starts a run of decimal digits read as one NUM token.
                StringBuilder num = new StringBuilder();
                char ch = input.charAt(i);
                while (ch >= '0' && ch <= '9') {
                    num.append(ch);
                    ++i;
                    if (i >= input.length()) {
                        break;
                    } else {
                        ch = input.charAt(i);
                    }
                }
                tokens.add(new Token(Token.Type.NUM, String.valueOf(num)));
            }
        }
    }

    public void next() {
        ++loc;
    }

    /**
     * ArrayList.get throws past the end, so notEnd must hold before calling.
     */
    public Token now() {
        return tokens.get(loc);
    }

    public boolean notEnd() {
        return loc < tokens.size();
    }
}

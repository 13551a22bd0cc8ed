/*
 * Holds one lexical token as a kind from Type plus the exact source text it came from; toString
 * returns that text, so tokens print as written.
 */
package expr;

public class Token {
    public enum Type {
        LPAREN, RPAREN, ADD, SUB, MUL, MULs, POW, X, EXP, DX, NUM
    }

    private final Type type;
    private final String content;

    public Token(Type type, String content) {
        this.type = type;
        this.content = content;
    }

    public Type getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return content;
    }
}

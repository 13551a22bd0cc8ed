/*
 * Runs the whole program end to end on given input lines and compares its printed output with
 * expected text, covering expansion, exp merging, function substitution, differentiation and short
 * output. The first input line is the count of definition lines that follow, as the substitution
 * test passes 2 before its two definitions.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class MainClassTest {
    /** Runs the program as a user does: the lines on standard input, the printed line back. */
    static String run(String... lines) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Standard streams are swapped only for this call and restored in finally, so a throwing
        // main leaves later tests on the real streams.
        try {
            System.setIn(new ByteArrayInputStream(
                    (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(buffer, true));
            MainClass.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    @Test
    void expandsPolynomial() {
        // Worked: -2*x + 3*x^2 - (x^2-1) leaves 1-2*x+2*x^2.
        assertEquals("1-2*x+2*x^2", run("0", "-x*+2 + 003*x^02 - (x-1)*(x+1)"));
    }

    @Test
    void mergesExpFactors() {
        assertEquals("exp((2*x+x^2))-exp(x)^2", run("0", "exp(x)^2*exp(x^2) - exp(2*x)"));
        assertEquals("1", run("0", "exp(x)*exp(-x)"));
    }

    @Test
    void substitutesFunctions() {
        // g(x+1) gives 2*(x+1)^2 + 2*exp(x+1); subtracting x^2+1 leaves x^2+4*x+1+2*exp(x+1).
        assertEquals("4*x+1+2*exp((x+1))+x^2",
                run("2", "f(x, y) = x^2 + y", "g(z)=f(z,exp(z))*2", "g(x+1)-f(x,1)"));
    }

    @Test
    void differentiates() {
        assertEquals("2*x^2*exp(x^2)+exp(x^2)+3*x^2", run("0", "dx(x^3+x*exp(x^2))"));
        assertEquals("0", run("0", "dx(5)"));
    }

    @Test
    void printsResultInShortForm() {
        assertEquals("0", run("0", "x-x"));
        assertEquals("3-x-exp(x)", run("0", "-x-exp(x)+3"));
        assertEquals("exp((-x))", run("0", "exp(-x)"));
        assertEquals("exp((2*x+1))", run("0", "exp(2*x+1)"));
        assertEquals("exp(-5)", run("0", "exp(-5)"));
    }
}

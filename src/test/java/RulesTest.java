/*
 * Checks rewriting stages on their own: Simplify normalises raw input text, Func expands user
 * functions into plain text, and Unit and Poly compare and hash consistently as map keys.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.util.HashMap;

import expr.Unit;
import org.junit.jupiter.api.Test;
import poly.Poly;

class RulesTest {
    @Test
    void simplifyFoldsSignsAndLeadingZeros() {
        // Expected text shows signs folded, whitespace removed, leading zeros stripped, unary plus
        // dropped and 0+ added at the front; the negative base becomes (0-7).
        assertEquals("0+x*2-(0-7)^2+0", new Simplify("+--x * +2 - (-007)^+02\t+ 0").simple());
        assertEquals("0+100*x^0", new Simplify("100*x^0").simple());
    }

    @Test
    void funcExpandsNestedCalls() {
        Func func = new Func();
        func.addFunc("f(x, y) = x^2 + y");
        func.addFunc("g(z)=f(z,exp(z))*2");
        // The inner call f(x,1) expands first to (x^2+1), which then fills the outer call's first
        // parameter.
        assertEquals("0+(((x+1)^2+e((x+1)))*2)-((x^2+1)^2+x)",
                func.expansion("0+g(x+1)-f(f(x,1),x)"));
    }

    @Test
    void polyKeysKeepTheirHash() {
        HashMap<Poly, BigInteger> emptyInner = new HashMap<>();
        emptyInner.put(new Poly(new HashMap<>()), BigInteger.ONE);
        Unit expOfZero = new Unit(BigInteger.ZERO, emptyInner);
        Unit one = new Unit(BigInteger.ZERO, new HashMap<>());
        // An exp factor of the empty Poly must equal, and hash like, a Unit with no exp factors.
        assertEquals(one, expOfZero);
        assertEquals(one.hashCode(), expOfZero.hashCode());

        HashMap<Unit, BigInteger> terms = new HashMap<>();
        terms.put(one, BigInteger.ONE);
        Poly poly = new Poly(terms);
        poly.negate();
        assertEquals(new Poly(terms), poly);
    }
}

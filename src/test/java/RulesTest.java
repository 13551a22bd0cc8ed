import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RulesTest {
    @Test
    void simplifyFoldsSignsAndLeadingZeros() {
        assertEquals("0+x*2-(0-7)^2+0", new Simplify("+--x * +2 - (-007)^+02\t+ 0").simple());
        assertEquals("0+100*x^0", new Simplify("100*x^0").simple());
    }

    @Test
    void funcExpandsNestedCalls() {
        Func func = new Func();
        func.addFunc("f(x, y) = x^2 + y");
        func.addFunc("g(z)=f(z,exp(z))*2");
        assertEquals("0+(((x+1)^2+e((x+1)))*2)-((x^2+1)^2+x)",
                func.expansion("0+g(x+1)-f(f(x,1),x)"));
    }
}

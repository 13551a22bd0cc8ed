/*
 * Common type of tree nodes that convert to a Poly.
 */
package expr;

import poly.Poly;

public interface Factor {
    Poly toPoly();
}

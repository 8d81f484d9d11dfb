/*
 * A single-method test on one char, usable as a lambda.
 */
package base;

public interface CharPredicate {
    boolean matches(char c);
}

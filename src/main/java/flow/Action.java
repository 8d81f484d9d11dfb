/*
 * Single-method callback taking one object, usable as a lambda.
 */
package flow;

public interface Action {
    void invoke(Object obj);
}

/*
 * A single-method conversion from one object to another, usable as a lambda.
 */
package base;

public interface Transform {
    Object apply(Object obj);
}

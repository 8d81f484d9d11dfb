/*
 * Argument and state guards that throw unchecked exceptions.
 */
package common;

public final class Checks {
    public static void checkElementIndex(int index, int size) {
        // Accepts 0 to size-1: for size 1, index 0 passes while 1 and -1 throw.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " out of 0.." + size);
        }
    }

    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}

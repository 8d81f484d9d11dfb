/*
 * Pairs an element with how many times a bag holds it.
 */
package collect;

public final class BagEntry {
    public final Object element;
    private final int count;

    public BagEntry(Object element, int count) {
        this.element = element;
        this.count = count;
    }

    public int count() {
        return count;
    }
}

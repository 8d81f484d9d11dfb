/*
 * Routes single and counted adds into counts, which must be set before any add.
 */
package collect;

public final class ImmutableBagBuilder {
    public CountMap counts;
    public boolean built;

    public void add(Object element) {
        addCopies(1, element);
    }

    public void addCopies(int count, Object element) {
        counts.add(element, count);
    }
}

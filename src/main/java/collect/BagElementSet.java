/*
 * A live view of a CountMap's distinct keys, read on each call.
 */
package collect;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;

/** The distinct elements of a bag, read-only. */
public final class BagElementSet extends AbstractSet<Object> {
    private final CountMap contents;

    public BagElementSet(CountMap contents) {
        this.contents = contents;
    }

    @Override
    public int size() {
        return contents.size;
    }

    @Override
    public Iterator<Object> iterator() {
        // keys can be longer than size after growth, so only the first size slots are listed.
        return Arrays.asList(contents.keys).subList(0, contents.size).iterator();
    }
}

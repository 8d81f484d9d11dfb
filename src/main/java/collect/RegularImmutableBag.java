/*
 * A read-only bag over a CountMap. The total count is summed once at construction, while the
 * element, entry and iteration views read the map on each call, so the map must not change after
 * it is passed in.
 */
package collect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class RegularImmutableBag extends ImmutableBag {
    /**
     * A fresh CountMap has size 0, so EMPTY has size 0 and no entries.
     */
    public static final RegularImmutableBag EMPTY = new RegularImmutableBag(new CountMap());

    public final CountMap contents;
    private final int size;

    public RegularImmutableBag(CountMap contents) {
        this.contents = contents;
        int total = 0;
        for (int i = 0; i < contents.size; i++) {
            total += contents.counts[i];
        }
        // Example: counts 2 and 1 give size 3.
        this.size = total;
    }

    public Set<Object> elementSet() {
        return new BagElementSet(contents);
    }

    @Override
    public Set<BagEntry> entrySet() {
        // LinkedHashSet keeps first-added order; BagEntry keeps Object's identity equality, so no
        // two entries merge.
        Set<BagEntry> entries = new LinkedHashSet<>();
        for (int i = 0; i < contents.size; i++) {
            entries.add(new BagEntry(contents.keys[i], contents.counts[i]));
        }
        return Collections.unmodifiableSet(entries);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Iterator<Object> iterator() {
        List<Object> all = new ArrayList<>(size);
        for (int i = 0; i < contents.size; i++) {
            // Each element repeats count times in a row: a with 2 and b with 1 iterate a, a, b.
            all.addAll(Collections.nCopies(contents.counts[i], contents.keys[i]));
        }
        return Collections.unmodifiableList(all).iterator();
    }
}

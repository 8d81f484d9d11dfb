/*
 * Base for read-only bags that also expose one entry per distinct element.
 */
package collect;

import java.util.AbstractCollection;
import java.util.Set;

/** A read-only bag: iterates each element as many times as it is counted, and its size is the total count. */
public abstract class ImmutableBag extends AbstractCollection<Object> implements Bag {
    public static final int DEFAULT_CAPACITY = 11;

    /**
     * One entry per distinct element, paired with its count.
     */
    public abstract Set<BagEntry> entrySet();
}

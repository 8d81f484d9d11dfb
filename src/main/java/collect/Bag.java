package collect;

import java.util.Collection;

/** A collection that counts how many times each distinct element occurs. */
public interface Bag extends Collection<Object> {
}

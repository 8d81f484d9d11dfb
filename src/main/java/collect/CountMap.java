/*
 * Counts occurrences in parallel arrays, with a HashMap from key to slot so lookups need no scan
 * of keys.
 */
package collect;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Distinct keys in keys[0..size) with their counts in counts[0..size), in the order first added. */
public final class CountMap {
    public Object[] keys = new Object[0];
    public int[] counts = new int[0];
    public int size;
    /**
     * Must stay in step with keys and size: every key in keys[0..size) maps to its own slot.
     */
    private final Map<Object, Integer> indexes = new HashMap<>();

    /**
     * Starts over with fresh arrays of the given length and forgets all keys.
     */
    public void init(int expectedSize) {
        keys = new Object[expectedSize];
        counts = new int[expectedSize];
        size = 0;
        indexes.clear();
    }

    public void ensureCapacity(int capacity) {
        if (capacity > keys.length) {
            keys = Arrays.copyOf(keys, capacity);
            counts = Arrays.copyOf(counts, capacity);
        }
    }

    /** Adds count to the key's count, appending the key when it is new. */
    public void add(Object key, int count) {
        Integer index = indexes.get(key);
        if (index == null) {
            if (size == keys.length) {
                // Doubles capacity, starting at 1 from an empty array: as distinct keys arrive,
                // the length goes 0, 1, 2, 4, 8, 16, 32.
                ensureCapacity(Math.max(1, size * 2));
            }
            index = size++;
            keys[index] = key;
            indexes.put(key, index);
        }
        // An existing key only has its count raised, so adding a, b, a leaves keys a, b with
        // counts 2, 1.
        counts[index] += count;
    }
}

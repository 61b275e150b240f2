package collections.safemap;

import java.util.HashMap;

/**
 * SafeIterableMap that also keeps its entries in a hash map for lookup by key
 */
public final class FastSafeIterableMap<K, V> extends SafeIterableMap<K, V> {
    /**
     * Maps each key to its list node so find is a hash lookup instead of the base class's linear
     * scan. put and remove keep this map in step with the list.
     */
    public final HashMap<K, Entry<K, V>> mHashMap = new HashMap();

    @Override
    public final Entry<K, V> find(K k) {
        return this.mHashMap.get(k);
    }

    /**
     * If the specified key is not already in the map, the value is appended to the map
     * and associated with the key
     * @return the value that was already associated with the key, or null if the value was added
     */
    public final V put(K k, V v) {
        // An existing key keeps its stored value, which is returned; v is dropped, so put never
        // overwrites.
        Entry<K, V> entry = find(k);
        if (entry != null)
            return entry.value;
        Entry<K, V> newEntry = new Entry(k, v);
        this.mSize++;
        if (this.mTail == null) {
            this.mHead = newEntry;
            this.mTail = newEntry;
        } else {
            this.mTail.mNext = newEntry;
            newEntry.mPrevious = this.mTail;
            this.mTail = newEntry;
        }
        this.mHashMap.put(k, newEntry);
        return null;
    }

    @Override
    public final V remove(K k) {
        V removed = super.remove(k);
        // Runs after super.remove, because the base removal locates the entry through find, which
        // reads this map.
        this.mHashMap.remove(k);
        return removed;
    }
}

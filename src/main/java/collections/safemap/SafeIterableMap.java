/*
 * Stores key-value pairs as a doubly linked list of Entry nodes from mHead to mTail, and lets
 * entries be removed while they are being iterated. Every iterator returned by iterator() is
 * recorded in mIterators. Before unlinking an entry, remove hands it to each recorded iterator
 * through supportRemove, so an iterator standing on or ending at that entry moves off it first.
 * find is a linear walk with equals that subclasses can replace, and hashCode, toString and equals
 * all walk the list through iterator().
 */
package collections.safemap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public Entry<K, V> mHead;
    public Entry<K, V> mTail;
    /**
     * Only the keys matter; weak keys let an iterator that is no longer referenced elsewhere be
     * collected, after which it stops receiving removal callbacks.
     */
    public final WeakHashMap<SupportRemove<K, V>, Boolean> mIterators = new WeakHashMap();
    public int mSize = 0;

    public SafeIterableMap() {

    }

    /**
     * Walks from mHead using the stored key's equals, so the cost grows with list length and the
     * first matching entry wins.
     */
    public Entry<K, V> find(K k) {
        for (Entry<K, V> entry = mHead; entry != null; entry = entry.mNext) {
            if (entry.key.equals(k))
                return entry;
        }
        return null;
    }

    /**
     * Returns the removed value, or null when no entry has key k; callers cannot tell that apart
     * from a stored null value.
     */
    public V remove(K k) {
        Entry<K, V> toRemove = find(k);
        if (toRemove == null)
            return null;
        this.mSize--;
        // Iterators are told before the links change, because forward and backward in
        // supportRemove read the entry's mNext and mPrevious.
        if (!this.mIterators.isEmpty()) {
            for (SupportRemove<K, V> iter : this.mIterators.keySet()) {
                iter.supportRemove(toRemove);
            }
        }

        // For A, B, C, removing B sets A.mNext to C here and C.mPrevious to A below; removing the
        // head or tail moves mHead or mTail instead.
        if (toRemove.mPrevious != null)
            toRemove.mPrevious.mNext = toRemove.mNext;
        else
            this.mHead = toRemove.mNext;

        if (toRemove.mNext != null)
            toRemove.mNext.mPrevious = toRemove.mPrevious;
        else
            this.mTail = toRemove.mPrevious;

        toRemove.mNext = null;
        toRemove.mPrevious = null;

        return toRemove.value;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> aIter = new AscendingIterator(this.mHead, this.mTail);
        // Registering the iterator is what lets a later remove adjust it.
        mIterators.put(aIter, false);
        return aIter;
    }

    @Override
    public final int hashCode() {
        // Summing entry hashes gives the same total whatever the order of the entries.
        int hash = 0;
        Iterator iter = this.iterator();
        while (iter.hasNext()) {
            hash += iter.next().hashCode();
        }
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator iter = this.iterator();
        while (iter.hasNext()) {
            sb.append(iter.next().toString());
            if (iter.hasNext())
                sb.append(", ");
        }
        return sb.append("]").toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof SafeIterableMap))
            return false;
        SafeIterableMap other = (SafeIterableMap) o;

        if (this.mSize != other.mSize)
            return false;
        Iterator iter1 = this.iterator();
        Iterator iter2 = other.iterator();
        while (iter1.hasNext() && iter2.hasNext()) {
            Object obj1 = iter1.next();
            Object obj2 = iter2.next();
            // Entries are compared pairwise in list order with Entry.equals, so the same pairs in
            // a different order are not equal.
            if (obj1 == null && obj2 != null || obj1 != null && !obj1.equals(obj2))
                return false;

        }
        return !iter1.hasNext() && !iter2.hasNext();
    }


    /**
     * Returns entries from cursor through end inclusive, with subclasses choosing the direction
     * through forward and backward. cursor is the entry next will return, and end is the last one
     * it will return.
     */
    public abstract static class BaseIterator<K, V> extends SupportRemove<K, V> implements Iterator<Map.Entry<K, V>> {
        public Entry<K, V> end;
        public Entry<K, V> cursor;

        public BaseIterator(Entry<K, V> head, Entry<K, V> tail) {
            this.cursor = head;
            this.end = tail;
        }

        @Override
        public final void supportRemove(Entry<K, V> entry) {
            // Removing the only entry left to visit ends the iteration outright.
            if (this.cursor == entry && entry == this.end) {
                this.end = null;
                this.cursor = null;
            }

            // With A, B, C, cursor B and end C, removing C moves end back to B, so B is still
            // returned and then iteration stops.
            if (this.end == entry)
                this.end = this.backward(this.end);

            // With cursor B and end C, removing B moves cursor forward to C; a cursor that was
            // also end becomes null.
            if (this.cursor == entry)
                this.cursor = this.cursor != this.end && this.end != null ? this.forward(this.cursor) : null;
        }

        public abstract Entry<K, V> forward(Entry<K, V> entry);

        public abstract Entry<K, V> backward(Entry<K, V> entry);

        @Override
        public final boolean hasNext() {
            return this.cursor != null;
        }

        @Override
        public final Entry<K, V> next() {
            Entry<K, V> nextEntry;
            nextEntry = this.cursor;
            // Once end is returned, cursor becomes null and hasNext turns false; for A, B, C the
            // calls return A, B, C and stop.
            this.cursor = this.cursor != this.end && this.end != null ? this.forward(this.cursor) : null;
            return nextEntry;
        }
    }

    /**
     * Follows mNext from mHead and reads the links live instead of fixing an end when created, so
     * entries appended later are visited too. mBeforeStart stays true until the first next call
     * makes the head current.
     */
    public final class ListIterator2 extends SupportRemove<K, V> implements Iterator<Entry<K, V>> {
        public boolean mBeforeStart = true;
        public Entry<K, V> mCurrent;

        @Override
        public final void supportRemove(Entry<K, V> entry) {
            // Backing up to the previous entry means the next call follows that entry's mNext,
            // which after unlinking is the removed entry's successor. If the head was removed, the
            // iterator returns to before start and next yields the new head.
            if (entry == this.mCurrent) {
                this.mCurrent = this.mCurrent.mPrevious;
                this.mBeforeStart = this.mCurrent == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (this.mBeforeStart)
                return SafeIterableMap.this.mHead != null;
            return this.mCurrent != null && this.mCurrent.mNext != null;
        }

        @Override
        public final Entry<K, V> next() {
            if (this.mBeforeStart) {
                this.mBeforeStart = false;
                this.mCurrent = SafeIterableMap.this.mHead;
            } else {
                // A null mCurrent yields null rather than throwing.
                this.mCurrent = this.mCurrent != null ? this.mCurrent.mNext : null;
            }
            return this.mCurrent;
        }
    }

    /**
     * Iterates over old nodes in ascending order
     */
    public static final class AscendingIterator<K, V> extends BaseIterator<K, V> {

        public AscendingIterator(Entry<K, V> left, Entry<K, V> right) {
            super(left, right);
        }

        @Override
        public final Entry<K, V> forward(Entry<K, V> entry) {
            return entry.mNext;
        }

        @Override
        public final Entry<K, V> backward(Entry<K, V> entry) {
            return entry.mPrevious;
        }
    }

    /**
     * Iterates over old nodes in descending order
     */
    public static final class DescendingIterator<K, V> extends BaseIterator<K, V> {

        /**
         * forward follows mPrevious, so pass the tail as left and the head as right to walk from
         * last to first.
         */
        public DescendingIterator(Entry<K, V> left, Entry<K, V> right) {
            super(left, right);
        }

        @Override
        public final Entry<K, V> forward(Entry<K, V> entry) {
            return entry.mPrevious;
        }

        @Override
        public final Entry<K, V> backward(Entry<K, V> entry) {
            return entry.mNext;
        }
    }

    /**
     * Element in the linked list that this {@link SafeIterableMap} uses internally to store (key, value) pairs;
     * @param <K> the type of key elements
     * @param <V> the type of value elements
     */
    public static final class Entry<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Entry<K, V> mNext;
        public Entry<K, V> mPrevious;

        public Entry(K k, V v) {
            this.key = k;
            this.value = v;
        }

        @Override
        public final K getKey() {
            return this.key;
        }

        @Override
        public final V getValue() {
            return this.value;
        }

        @Override
        public final V setValue(V v) {
            // value is final, so an entry cannot change once created and this always throws.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof Entry))
                return false;
            Entry<?, ?> entry = (Entry<?, ?>) obj;
            // Both key and value are dereferenced, so entries compared here need a non-null key
            // and value, and both must match.
            return this.key.equals(entry.key) && this.value.equals(entry.value);
        }

        @Override
        public final int hashCode() {
            // Same formula as the Map.Entry hashCode rule for a non-null key and value.
            return key.hashCode() ^ value.hashCode();
        }
    }


    /**
     * Callback that remove sends to each registered iterator with the entry about to be unlinked,
     * while its links are still intact.
     */
    public abstract static class SupportRemove<K, V> {
        public abstract void supportRemove(Entry<K, V> entry);
    }
}

package persistent.set

import app.map.iterators.AbstractPersistentMap
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * Iterates over a [map] whose keys point to their links.
 * [nextItem] holds the key of the next element and [visited]
 * counts the entries returned so far.
 */
internal class PersistentSetIterator<E>(
        private var nextItem: Any?,

        private val map: AbstractPersistentMap<E, SetLink>
) : Iterator<E> {

    private var visited = 0

    /**
     * Stops after map.size elements rather than on reaching a Sentinel link.
     */
    override fun hasNext(): Boolean = visited < map.size

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()

        val item = nextItem
        ++visited

        // A missing link means the key's hash changed after insertion, so the chain cannot be
        // followed further.
        val link = map[item as E]
        if (link == null) throw ConcurrentModificationException("Hash code of an element ($item) has changed after it was added to the persistent set.")
        nextItem = link.next

        return item
    }
}

/*
 * Keeps an immutable set in insertion order. A persistent map links each element to its previous
 * and next elements, and head and tail name the ends, with Sentinel used when the set is empty.
 * Add and remove return new sets, and iteration follows next links from head.
 */
package persistent.set

import app.map.iterators.AbstractPersistentMap
import persistent.api.UpdatableSet
import util.Sentinel

internal class PersistentSet<out E>(
        val head: Any?,
        val tail: Any?,
        val map: AbstractPersistentMap<@UnsafeVariance E, SetLink>
) : AbstractSet<E>(), UpdatableSet<E> {

    companion object {
        val EMPTY = PersistentSet<Any?>(Sentinel, Sentinel, AbstractPersistentMap.EMPTY)
    }

    override val size: Int get() = map.size

    override fun iterator(): Iterator<E> {
        return PersistentSetIterator(head, map)
    }

    override fun contains(element: @UnsafeVariance E): Boolean = map.containsKey(element)

    override fun add(element: @UnsafeVariance E): PersistentSet<E> {
        // An element that is already present returns this set unchanged, so it keeps its first
        // position. In an empty set the new element becomes both head and tail.
        val newMap = if (map.containsKey(element)) return this
        else if (isEmpty()) {
            val map = map.put(element, SetLink())
            return PersistentSet(element, element, map)
        } else {
            // Appends at the tail. For example, adding c to a,b sets b.next = c and c.prev = b,
            // and c becomes the tail.
            val oldTail: E = tail as E
            val oldLink: SetLink = map[oldTail]!!
            val newMap = map.put(oldTail, oldLink.withNext(element))

            newMap.put(element, SetLink(oldTail))
        }

        val newHead: Any? = head
        val newTail: Any? = element

        return PersistentSet(newHead, newTail, newMap)
    }

    override fun remove(element: @UnsafeVariance E): PersistentSet<E> {
        var map = this.map
        // An absent element returns this set. Otherwise its key is removed from the trie, and a
        // null root yields the empty map.
        val link = this.map[element] ?: return this

        val hash = element.hashCode()
        val newRoot = map.root.remove(hash, 0, element)
        if (map.root !== newRoot) {
            map = when (newRoot) {
                null -> AbstractPersistentMap.EMPTY
                else -> AbstractPersistentMap(newRoot, map.size - 1)
            }
        }

        val prev = link.prev
        val next = link.next

        // Splices the neighbours together. For example, removing b from a,b,c sets a.next = c and
        // c.prev = a.
        if (prev !== Sentinel) {
            val prevLink = map[prev as E]!!
            map = map.put(prev, prevLink.withNext(next))
        }

        if (next !== Sentinel) {
            // Known to be not-null since it's in the map
            val nextLink = map[next as E]!!
            map = map.put(next, nextLink.withPrev(prev))
        }

        // Removing the head advances the head to the next element, and removing the tail moves the
        // tail back to the previous one. Removing the only element leaves both as Sentinel.
        val newHead = if (prev !== Sentinel) head else next
        val newTail = if (next !== Sentinel) tail else prev

        return PersistentSet(newHead, newTail, map)
    }
}

package collections.persistent

import collections.immutable.ImmutableList
import collections.immutable.PersistentList

/**
 * Read-only operations are built from listIterator(index) and the subclass's element access.
 */
abstract class AbstractPersistentList<out E> : AbstractList<E>(), PersistentList<E>
{
    /**
     * Returns `true` if the [element] is in the list.
     */
    override fun contains(element: @UnsafeVariance E): Boolean = indexOf(element) != -1

    /**
     * Returns `true` if all elements are in the list.
     */
    override fun containsAll(elements: Collection<@UnsafeVariance E>): Boolean =
        elements.all { contains(it) }

    /**
     * Returns an iterator over the elements of this object.
     */
    override fun iterator(): Iterator<E> = listIterator(0)

    /**
     * Returns a list iterator over the elements of this list.
     */
    override fun listIterator(): ListIterator<E> = listIterator(0)

    /**
     * Wraps this list with the given bounds in an ImmutableList.SubList.
     */
    override fun subList(fromIndex: Int, toIndex: Int): List<E> = ImmutableList.SubList(this, fromIndex, toIndex)
}

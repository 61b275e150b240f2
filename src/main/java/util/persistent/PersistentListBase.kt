/*
 * Shared operations for a persistent list built on AbstractList. Lookups go through indexOf,
 * iteration through listIterator(0), and modifying calls return c_2 values.
 */
package util.persistent

import app.util2.m0_2
import z0.c_2

public abstract class PersistentListBase<E> : AbstractList<E>(), c_2<E> {

	override fun addAll(elements: Collection<E>): c_2<E> {
		// Fills a fresh builder with the elements and returns the result of its p call.
		return builder()
				.apply { addAll(elements) }
				.p()
	}

	final override fun contains(element: @UnsafeVariance E): Boolean = indexOf(element) != -1

	final override fun containsAll(elements: Collection<@UnsafeVariance E>): Boolean {
		// An empty collection gives true; otherwise each element costs one indexOf scan.
		return elements.isEmpty() || elements.all { it in this }
	}

	final override fun iterator(): Iterator<E> = listIterator(0)

	final override fun listIterator(): ListIterator<E> = listIterator(0)

	final override fun remove(element: E): c_2<E> {
		val index = indexOf(element)
		// An absent element returns this list itself unchanged.
		if (index != -1) {
			return a0(index)
		}
		return this
	}

	final override fun removeAll(elements: Collection<@UnsafeVariance E>): c_2<E> {
		return F0 { elements.contains(it) }
	}

	final override fun subList(fromIndex: Int, toIndex: Int): List<E> {
		// Both bounds are passed on as given to m0_2.a.
		return m0_2.a(this, fromIndex, toIndex)
	}
}

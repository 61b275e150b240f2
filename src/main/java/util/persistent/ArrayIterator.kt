/*
 * Walks an array both ways from a start index, with bounds checks inherited from
 * BackPressedReference.
 */
package util.persistent

class ArrayIterator<T>(index: Int, size: Int, elements: Array<T>) : BackPressedReference<T>(index, size) {

	val array = elements

	final override fun next(): T {
		if (hasNext()) {
			// Reads, then advances: from index 0, next returns element 0 and leaves index 1.
			return this.array[index++]
		} else {
			throw NoSuchElementException()
		}
	}

	final override fun previous(): T {
		if (hasPrevious()) {
			// Steps back, then reads, so previous after next returns the same element.
			return this.array[--index]
		} else {
			throw NoSuchElementException()
		}
	}
}

/*
 * Walks a plain array in both directions from a start position, with TrieIterator holding the
 * index and size used by hasNext and hasPrevious.
 */
package collections.persistent

import java.util.NoSuchElementException

class ArrayBufferIterator<T>(index: Int, size: Int, val buffer: Array<T>) : TrieIterator<T>(index, size, 0)
{
    override operator fun next(): T
    {
        if (!hasNext()) throw NoSuchElementException()
        return buffer[index++]
    }

    override fun previous(): T
    {
        if (!hasPrevious()) throw NoSuchElementException()
        // Decrementing before the read means previous returns the element that the last next call
        // returned.
        return buffer[--index]
    }
}

/*
 * Read-only list of more than 32 elements stored as a trie of 32-slot arrays. Earlier elements sit
 * in root, which is descended in 5-bit levels starting at shift. Elements from the start of the
 * last 32-element block onward sit in tail.
 */
package collections.persistent

import collections.checks.IndexChecks
import com.google.android.gms.internal.measurement.c2_2

class PersistentVector<out E> constructor(
    override val size: Int,
    val shift: Int,
    val root: Array<Any?>,
    val tail: Array<Any?>
) : AbstractPersistentList<E>()
{
    init
    {
        // Any size of 32 or less makes construction fail with IllegalArgumentException.
        require(size > 32) { "Trie-based persistent vector should have at least 33 elements, got $size" }
    }

    override fun listIterator(index: Int): ListIterator<E> {
        // A position index allows index == size, so the iterator can start past the last element.
        IndexChecks.checkPositionIndex(index, size)
        @Suppress("UNCHECKED_CAST")
        return PersistentVectorIterator(index, size, shift / 5 + 1, root, tail as Array<E>)
    }

    override fun get(index: Int): E
    {
        IndexChecks.checkElementIndex(index, size)
        // indices from the start of the last 32-element block live in the tail
        val rootSize = size - 1 and 0x1f.inv()
        // Example: size 40 gives (39 and ~31) = 32, so indices 32..39 come from tail. Size 33
        // leaves only index 32 in tail.
        val node: Array<Any?> = if (rootSize <= index) tail
        else
        {
            var currentNode = root
            var level = shift
            // Each pass drops 5 bits of level, and the loop ends at level 0 on the leaf array that
            // holds the element.
            while (level > 0)
            {
                @Suppress("UNCHECKED_CAST")
                currentNode = currentNode[c2_2.g(index, level)] as Array<Any?>
                level -= 5
            }
            currentNode
        }

        @Suppress("UNCHECKED_CAST")
        return (node[index and 0x1f]) as E
    }
}

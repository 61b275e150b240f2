package app.multimap

import java.util.HashMap

/**
 * Maps each key to a node of a circular doubly-linked list.
 * Each node holds the list of values associated with its key.
 */
internal class LinkedMultimap<K, V> {

    /** Sentinel node that starts and ends the circular list */
    val head = Node<K, V>(null)

    val keyToNode = HashMap<K, Node<K, V>>()

    /**
     * Key entry of the circular list
     */
    class Node<K, V> internal constructor(val key: K?) {

        // Null is printed as a count of zero.
        var values: ArrayList<V>? = null

        // Circular links; a node that is alone points to itself
        var prev: Node<K, V> = this
        var next: Node<K, V> = this
    }

    override fun toString(): String {
        // Entries print as {key:valueCount}, for example "LinkedMultimap( {a:2}, {b:0} )"; an
        // empty map prints "LinkedMultimap(  )" with two spaces.
        val sb = StringBuilder("LinkedMultimap( ")

        val sentinel = head
        var node = sentinel.next
        // Starts after the sentinel and stops on reaching it again, so the sentinel is never
        // printed.
        while (node != sentinel) {
            sb.append('{')
            sb.append(node.key)
            sb.append(':')
            sb.append(node.values?.size ?: 0)
            sb.append('}')

            node = node.next
            // Separator goes only between entries, never after the last.
            if (node != sentinel)
                sb.append(", ")
        }
        sb.append(" )")

        return sb.toString()
    }

}

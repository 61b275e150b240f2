/*
 * Holds one shared SortedLongEntries instance with size zero, no keys and no values.
 */
package app.persistentmap

object EmptyEntries {

    val EMPTY = SortedLongEntries(0, LongArray(0), arrayOf())
}

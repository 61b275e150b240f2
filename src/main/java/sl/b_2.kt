/*
 * Iterates an array from index b onward. A next call past the end restores b and throws
 * NoSuchElementException, so hasNext stays false.
 */
package sl

internal class b_2<T>(array: Array<T>) : Iterator<T> {
    @JvmField
    val a: Array<T> = array
    @JvmField
    var b = 0

    override fun hasNext() = b < a.size

    override fun next(): T {
        try {
            return a[b++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            b--
            throw NoSuchElementException(e.message)
        }
    }
}

/*
 * Mutable integer counter; add shifts it by a signed offset.
 */
package util

data class DeltaCounter(var count: Int = 0) {
    fun add(offset : Int) {
        count += offset
    }
}

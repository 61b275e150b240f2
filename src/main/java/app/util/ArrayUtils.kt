/*
 * Binary searches over the first size elements of sorted Int or Long arrays, plus shared empty
 * arrays.
 */
package app.util

object ArrayUtils {
    // Returns the index of value, or the bitwise complement of its insertion point
    @JvmStatic
    fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
        // Elements 0 until size must be in ascending order. With size 0 the loop never runs and -1
        // is returned.
        var mid = 0
        var high = size - 1
        var low = mid
        while (low <= high) {
            // Addition binds tighter than ushr, so this is (low + high) ushr 1, which stays
            // correct even when the sum overflows.
            mid = low + high ushr 1
            val midValue = array[mid]
            when {
                midValue < value -> {
                    low = mid + 1
                }
                // Reached only on equality; with duplicates, any matching index may be returned.
                midValue <= value -> {
                    return mid
                }
                else -> {
                    high = mid - 1
                }
            }
        }
        // Example: searching for 4 in [1, 3, 5] ends with low at 2 and returns -3.
        return (low.inv())
    }

    // Returns the index of value, or the bitwise complement of its insertion point
    @JvmStatic
    fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        var mid = 0
        var high = size - 1
        var low = mid
        while (low <= high) {
            mid = low + high ushr 1
            val midValue = array[mid]
            when {
                midValue < value -> {
                    low = mid + 1
                }
                midValue <= value -> {
                    return mid
                }
                else -> {
                    high = mid - 1
                }
            }
        }
        return (low.inv())
    }

    @JvmField
    val EMPTY_INTS = IntArray(0)
    @JvmField
    val EMPTY_LONGS = LongArray(0)
    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)
}

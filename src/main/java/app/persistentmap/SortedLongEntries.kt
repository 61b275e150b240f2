/*
 * Stores long keys in ascending order, with a values array aligned by index. It offers
 * binary-search lookup, in-place overwrite of a key that already exists, and a put that returns a
 * new instance. The size field, not the array length, bounds the search in indexOf. While building
 * its result, put leaves out old entries whose value is null.
 */
package app.persistentmap

class SortedLongEntries(
        val size: Int, val keys: LongArray, val values: Array<Any?>) {


    // binary search over the sorted keys; a negative result means the key is absent
    fun indexOf(key: Long): Int {
        // A size of 0 makes high -1, so the search is skipped and -1 is returned.
        var high = size - 1
        var result = -1
        if (high != -1) {
            val keys = this.keys
            var low = 0
            // With exactly one key the loop is bypassed: an equal key gives 0, and any other key
            // gives a negative result.
            if (high != 0) {
                while (low <= high) {
                    val mid = (low + high) ushr 1
                    // The sign of diff picks the half: negative moves low past mid, zero is a hit,
                    // and positive moves high below mid.
                    val diff = keys[mid] - key
                    if (diff < 0L) {
                        low = mid + 1
                        continue
                    }
                    if (diff <= 0L) {
                        return mid
                    }
                    high = mid - 1
                }
                // For example, keys [10, 20, 30] with key 25: mid 1 (20) moves low to 2, then mid
                // 2 (30) moves high to 1, so the method returns -(2+1) = -3.
                return -(low + 1)
            }
            val first = keys[0]
            if (first == key) {
                result = 0
            } else if (first > key) {
                result = -2
            }
        }
        return result
    }

    /**
     * Returns null both for an absent key and for a key whose stored value is null.
     */
    operator fun get(key: Long): Any? {
        val index = indexOf(key)
        return if (index >= 0) {
            values[index]
        } else null
    }

    /**
     * Example: keys [10, 30] with non-null values, put key 20. newSize is 3. The first loop copies
     * 10, then meets 30 > 20, writes 20 and stops. The second loop copies 30, giving [10, 20, 30].
     */
    fun put(value: Any?, key: Long): SortedLongEntries? {

        // one slot for every non-null entry plus the new one
        val newSize = values.count { it != null } + 1
        val newKeys = LongArray(newSize) // sorted array
        val newValues = arrayOfNulls<Any>(newSize) // array in same order as keys

        if (newSize > 1) {

            var oldIndex = 0
            var newIndex = 0
            // The first pass copies non-null entries until it reaches the first key larger than
            // the new key, then places the new entry there.
            while (newIndex < newSize && oldIndex < size) {
                val cKey = keys[oldIndex]
                val cVal = values[oldIndex]
                if (cKey > key) {
                    newKeys[newIndex] = key
                    newValues[newIndex] = value
                    newIndex++
                    break
                } else if (cVal != null) {
                    newKeys[newIndex] = cKey
                    newValues[newIndex] = cVal
                    newIndex++
                }
                oldIndex++
            }

            // If the old entries ran out before a larger key appeared, the new entry belongs after
            // them in the last slot.
            if (oldIndex == size) {
                newKeys[newSize - 1] = key
                newValues[newSize - 1] = value
            } else {
                // The second pass copies the remaining non-null old entries behind the inserted
                // one until every new slot is filled.
                while (newIndex < newSize) {
                    val cKey = keys[oldIndex]
                    val cVal = values[oldIndex]
                    if (cVal != null) {
                        newKeys[newIndex] = cKey
                        newValues[newIndex] = cVal
                        newIndex++
                    }
                    oldIndex++
                }
            }

        } else {
            // With no non-null old entries, the result holds only the new entry.
            newKeys[0] = key
            newValues[0] = value
        }

        return SortedLongEntries(newSize, newKeys, newValues)
    }

    /**
     * Unlike put, this mutates this instance's values array in place. It returns false and changes
     * nothing when the key is absent.
     */
    fun setExisting(value: Any?, key: Long): Boolean {
        val index = indexOf(key)
        if (index < 0) {
            return false
        }

        values[index] = value
        return true
    }
}

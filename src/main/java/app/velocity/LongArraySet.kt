/*
 * Keeps distinct longs in insertion order inside a growable LongArray, with linear-time lookup.
 * add skips duplicates and grows the array when it is full, and removal shifts later entries left
 * so the stored values stay packed from index 0 to size - 1.
 */
package app.velocity

class LongArraySet {
    private var values = LongArray(2)
    private var size: Int = 0

    fun add(int: Long) {
        if (contains(int)) return
        if (size >= values.size) {
            // Capacity doubles when full, e.g. 2 becomes 4 and then 8.
            val newSize = maxOf(size + 1, values.size * 2)
            val newValues = values.copyOf(newSize)
            values = newValues
        }
        values[size] = int
        if (size >= this.size) {
            this.size = size + 1
        }
    }

    /**
     * Only the count is reset; old values stay in the array until later adds overwrite them.
     */
    fun clear() {
        size = 0
    }

    fun contains(int: Long): Boolean {
        for (index in 0 until size) {
            if (values[index] == int) {
                return true
            }
        }
        return false
    }

    operator fun get(index: Int): Long {
        return values[index]
    }

    fun size(): Int = size

    fun isEmpty(): Boolean = size == 0

    fun remove(item: Long) {
        for (i in 0 until size) {
            if (item == values[i]) {
                removeAt(i)
                return
            }
        }
    }

    fun removeAt(index: Int) {
        if (index < size) {
            for (i in index until size - 1) {
                values[i] = values[i + 1]
            }
            size--
        }
    }
}

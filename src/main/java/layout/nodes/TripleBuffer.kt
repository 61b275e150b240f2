/*
 * Stores fixed-size int records in one growable IntArray, where size counts ints, not records.
 * appendTriple shifts i1 and i2 by deletion and stores deletion third, while sortRange and
 * swapEntries work on three-int entries.
 */
package layout.nodes

import java.util.Arrays

class TripleBuffer(capacity: Int) {
    var data: IntArray = IntArray(capacity)
    var size: Int = 0

    fun appendTriple(i1: Int, i2: Int, deletion: Int) {
        val i = size
        val newSize = i + 3
        // The array doubles before any write once the new size would reach or pass its length.
        if (newSize >= data.size) {
            data = Arrays.copyOf(data, data.size * 2)
        }
        data[i] = i1 + deletion
        data[i + 1] = i2 + deletion
        data[i + 2] = deletion
        size = newSize
    }

    fun appendQuad(x0: Int, y0: Int, x1: Int, y1: Int) {
        val i = size
        val newSize = i + 4
        if (newSize >= data.size) {
            data = Arrays.copyOf(data, data.size * 2)
        }
        data[i] = x0
        data[i + 1] = y0
        data[i + 2] = x1
        data[i + 3] = y1
        size = newSize
    }

    // Quicksort over entries of three ints, ordered by the first value, then by the second.
    fun sortRange(start: Int, end: Int) {
        // start and end are the offsets of the first and last entries, both inclusive, and the
        // entry at end is the pivot. Example: for entries (5,1),(2,0),(5,0) at offsets 0, 3 and 6,
        // sortRange(0,6) moves only (2,0) to offset 0. It then swaps the pivot into offset 3,
        // giving (2,0),(5,0),(5,1), and both recursive ranges are empty.
        if (start >= end) return
        var pivotIndex = start - 3
        var idx = start
        while (idx < end) {
            if (data[idx] < data[end] || (data[idx] == data[end] && data[idx + 1] <= data[end + 1])) {
                pivotIndex += 3
                swapEntries(pivotIndex, idx)
            }
            idx += 3
        }
        swapEntries(pivotIndex + 3, end)
        sortRange(start, pivotIndex)
        sortRange(pivotIndex + 6, end)
    }

    /**
     * Swaps all three ints, so the third value stays with its entry even though sorting never
     * compares it.
     */
    fun swapEntries(a: Int, b: Int) {
        var temp: Int
        temp = data[a]; data[a] = data[b]; data[b] = temp
        temp = data[a + 1]; data[a + 1] = data[b + 1]; data[b + 1] = temp
        temp = data[a + 2]; data[a + 2] = data[b + 2]; data[b + 2] = temp
    }
}

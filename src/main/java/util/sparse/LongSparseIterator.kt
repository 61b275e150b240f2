/*
 * Yields the keys of a LongSparseArray by index, from 0 up to its size, which gives ascending key
 * order; values are never read.
 */
package util.sparse

import android.annotation.SuppressLint
import android.util.LongSparseArray

class LongSparseIterator(private val array: LongSparseArray<Any>) : LongIterator() {

    private var index: Int = 0

    @SuppressLint("ClassVerificationFailure")
    override fun nextLong(): Long {
        return array.keyAt(index++)
    }

    @SuppressLint("ClassVerificationFailure")
    override fun hasNext(): Boolean {
        return index < array.size()
    }
}

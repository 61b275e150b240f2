/*
 * Packs an integer x and y into one Long, x in the high 32 bits and y in the low 32, and copy and
 * Zero rebuild that Long through packInts.
 */
package ui.units

import app.net.packInts

@JvmInline
value class IntOffset(@PublishedApi internal val packedValue: Long) {

    val x: Int
        get() {
            val value = packedValue
            return (value shr 32).toInt()
        }

    val y: Int
        get() {
            val value = packedValue
            // toInt reads the low half as signed, so 0xFFFFFFFF gives y = -1.
            return (value and 0xFFFFFFFF).toInt()
        }

    fun copy(x: Int = this.x, y: Int = this.y) = IntOffset(packInts(x, y))

    companion object {
        val Zero = IntOffset(packInts(0, 0))
    }

    override fun toString() = "(${x}, ${y})"
}

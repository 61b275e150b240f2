/*
 * Unpacks width from the high 32 bits and height from the low 32 bits of one Long, and prints them
 * as width x height.
 */
package ui.units

@JvmInline
value class IntSize(internal val packedValue: Long) {

    val width: Int
        get() {
            val value = packedValue
            return (value shr 32).toInt()
        }

    val height: Int
        get() {
            val value = packedValue
            return (value and 0xFFFFFFFF).toInt()
        }

    override fun toString() = "${width} x ${height}"
}

package ui.units

import util.segment.packTextUnit

@JvmInline
value class TextUnit(internal val packedValue: Long) {

    // The unit type is stored in bits 32..39 of the packed value
    val type: TextUnitType
        get() = TextUnitTypes[((packedValue and 0xFF00000000) ushr 32).toInt()]

    // The value is stored as float bits in the lower 32 bits
    val value: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFF).toInt())

    override fun toString(): String {
        // Only the type decides the text; Unspecified prints no value.
        return when (type) {
            TextUnitType.Unspecified -> "Unspecified"
            TextUnitType.Sp -> "$value.sp"
            TextUnitType.Em -> "$value.em"
            else -> "Invalid"
        }
    }

    companion object {
        /**
         * Array order must match the tag in bits 32..39: Sp's tag 1 ends up at index 1.
         */
        val TextUnitTypes = arrayOf(TextUnitType.Unspecified, TextUnitType.Sp, TextUnitType.Em)

        /** Default Text Unit. No value unspecified. */
        val Unspecified = TextUnit(packTextUnit(0L, Float.NaN))
    }
}

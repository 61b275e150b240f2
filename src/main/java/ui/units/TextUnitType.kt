package ui.units

@JvmInline
value class TextUnitType(internal val value: Long) {
    companion object {
        /** Value is unspecified. */
        val Unspecified: TextUnitType
            inline get() = TextUnitType(0x0L)

        /** Value depends on Scaled Pixels that takes user settings into account. */
        val Sp: TextUnitType
            /**
             * Tags are shifted by 32 so they occupy the same bits that TextUnit masks with
             * 0xFF00000000.
             */
            inline get() = TextUnitType(0x1L shl 32)

        /** Value depends on the font size. */
        val Em: TextUnitType
            inline get() = TextUnitType(0x2L shl 32)
    }

    /**
     * Returns the string representation of this Type. For example, "Unspecified", "Sp", etc.
     */
    public override fun toString(): String {
        // Value class equality compares the Long, so each branch matches by tag value.
        return when (this) {
            Unspecified -> "Unspecified"
            Sp -> "Sp"
            Em -> "Em"
            else -> "Invalid"
        }
    }
}

/*
 * Models hint styles as a closed set keyed by a string: three fixed objects plus a wrapper for any
 * other string, with equality based only on that string.
 */
package app.model

sealed class HintStyle(val value: String) {
    /**
     * Only value is compared, so UnrecognizedHintStyle("WARNING") equals WarningHintStyle and
     * hashes alike.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is HintStyle) return false
        return value == other.value
    }

    final override fun hashCode(): Int = value.hashCode()

    final override fun toString(): String = "HintStyle('$value')"

    companion object {
        // Known hint styles, built on first use.
        val values: List<HintStyle> by lazy(HintStyleValues)

        object HintStyleValues : Function0<List<HintStyle>> {
            override fun invoke(): List<HintStyle> = listOf(RegularHintStyle, WarningHintStyle, SuccessHintStyle)
        }
    }

    object RegularHintStyle : HintStyle("REGULAR")

    object WarningHintStyle : HintStyle("WARNING")

    object SuccessHintStyle : HintStyle("SUCCESS")

    class UnrecognizedHintStyle(value: String) : HintStyle(value)
}

/*
 * Converts between sp and dp by one constant factor: toSp multiplies by fontScale and toDp
 * divides, so with 1.5, 10 dp becomes 15 sp and back.
 */
package ui.units

import ui.fontscale.FontScaleConverter

internal class LinearFontScaleConverter(val fontScale: Float) : FontScaleConverter {
    override fun toDp(sp: Float) = sp / fontScale

    override fun toSp(dp: Float) = dp * fontScale

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearFontScaleConverter) return false

        // compareTo treats NaN as equal to NaN, which keeps equals consistent with Float.hashCode.
        if (fontScale.compareTo(other.fontScale) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        return fontScale.hashCode()
    }

    override fun toString(): String {
        return "LinearFontScaleConverter(fontScale=$fontScale)"
    }
}

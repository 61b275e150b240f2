/*
 * Stores a colour as separate red, green and blue Long channels plus unmapped fields, with
 * value-based equality; toString labels it RGBColor.
 */
package app.model

import offers.json.JsonValue

class RgbColor(
    val blue: Long,
    val green: Long,
    val red: Long,
    val unknownFields: Map<String, JsonValue>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RgbColor) return false
        // Boxed Longs compared with == go through equals, so channels match by value.
        return java.lang.Long.valueOf(blue) == java.lang.Long.valueOf(other.blue) && java.lang.Long.valueOf(
            green
        ) == java.lang.Long.valueOf(other.green) && java.lang.Long.valueOf(red) == java.lang.Long.valueOf(other.red) && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Blue is folded in first: blue=1 with the other channels 0 and unknownFields null gives
        // 29791, while red=1 alone gives 31.
        var result: Int = blue.hashCode()
        result = 31 * result + green.hashCode()
        result = 31 * result + red.hashCode()
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RGBColor(blue=$blue, green=$green, red=$red, unknownFields=$unknownFields)"
    }
}

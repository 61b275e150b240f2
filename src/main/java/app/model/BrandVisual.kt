/*
 * Holds a brand's optional colors and logo reference along with JSON fields the model does not
 * name, and compares, hashes and prints by all six fields.
 */
package app.model

import offers.json.JsonValue

class BrandVisual(
    val brandColor: RgbColor?,
    val brandColorOnBlack: RgbColor?,
    val brandColorOnWhite: RgbColor?,
    val contrastColor: RgbColor?,
    val logoReference: ExternalImageReference?,
    val unknownFields: Map<String, JsonValue>
) {
    /**
     * Gives an all-empty visual: every color and the logo are null, and unknownFields is an empty
     * map rather than null.
     */
    constructor() : this(null, null, null, null, null, emptyMap()) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is BrandVisual)
            return false
        return brandColor == other.brandColor
                && brandColorOnBlack == other.brandColorOnBlack
                && brandColorOnWhite == other.brandColorOnWhite
                && contrastColor == other.contrastColor
                && logoReference == other.logoReference
                && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = brandColor?.hashCode() ?: 0
        result = 31 * result + (brandColorOnBlack?.hashCode() ?: 0)
        result = 31 * result + (brandColorOnWhite?.hashCode() ?: 0)
        result = 31 * result + (contrastColor?.hashCode() ?: 0)
        result = 31 * result + (logoReference?.hashCode() ?: 0)
        // Nulls count as 0 and an empty map hashes to 0, so the no-argument instance hashes to 0
        // and any two such instances are equal.
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String {
        // Labels use snake_case names rather than the property names.
        return "BrandVisual(brand_color=$brandColor, brand_color_on_black=$brandColorOnBlack, brand_color_on_white=$brandColorOnWhite, contrast_color=$contrastColor, logo_reference=$logoReference, unknownFields=$unknownFields)"
    }
}

/*
 * Holds an offer image's aspect ratio, three URL variants and unrecognized JSON fields, all
 * optional, with value equality over every field.
 */
package app.model

import java.math.BigDecimal
import offers.json.JsonValue

class OfferImage(
    val ratio: BigDecimal?,
    val urlHigh: String?,
    val urlLow: String?,
    val urlMedium: String?,
    val unknownFields: Map<String, JsonValue>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is OfferImage)
            return false
        // BigDecimal equality counts scale, so ratios of 1.5 and 1.50 make two images unequal, and
        // their hashCodes differ as well.
        return ratio == other.ratio
                && urlHigh == other.urlHigh
                && urlLow == other.urlLow
                && urlMedium == other.urlMedium
                && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Each null field adds 0, so an image whose five fields are all null hashes to 0.
        var result = ratio?.hashCode() ?: 0
        result = 31 * result + (urlHigh?.hashCode() ?: 0)
        result = 31 * result + (urlLow?.hashCode() ?: 0)
        result = 31 * result + (urlMedium?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfferImage(ratio=$ratio, url_high=$urlHigh, url_low=$urlLow, url_medium=$urlMedium, unknownFields=$unknownFields)"
    }
}

/*
 * Holds one leaflet page: its analytics, hotspot list, image and leftover JSON fields. Equality
 * and hashing compare all four properties.
 */
package app.model

import offers.json.JsonValue

class LeafletOfferPage(
    val analytics: OfferPageAnalytics?,
    val hotSpots: List<LeafletOfferPageHotspot>?,
    val image: OfferImage?,
    val unknownFields: Map<String, JsonValue>?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeafletOfferPage) return false
        // The hotspot lists must hold equal items in the same order to match.
        if (analytics != other.analytics) return false
        if (hotSpots != other.hotSpots) return false
        if (image != other.image) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        // If only image is set, the result is 31 * image.hashCode(), because the null fields each
        // add 0.
        var result = analytics?.hashCode() ?: 0
        result = 31 * result + (hotSpots?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LeafletOfferPage(analytics=$analytics, hot_spots=$hotSpots, image=$image, unknownFields=$unknownFields)"
    }

}

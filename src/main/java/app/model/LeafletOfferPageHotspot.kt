/*
 * Holds one clickable hotspot on a leaflet page, made of its position, url and leftover JSON
 * fields, with equality and hashing over all three.
 */
package app.model

import offers.json.JsonValue

class LeafletOfferPageHotspot(
    val position: LeafletOfferPageHotspotPosition?,
    val url: String?,
    val unknownFields: Map<String, JsonValue>?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeafletOfferPageHotspot) return false
        // The url is compared as an exact string, so a difference in letter case or a trailing
        // slash makes two hotspots unequal.
        if (position != other.position) return false
        if (url != other.url) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = position?.hashCode() ?: 0
        // If only url is set, the result is 31 * url.hashCode(), because the null unknownFields
        // adds 0 in the last step.
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LeafletOfferPageHotspot(position=$position, url=$url, unknownFields=$unknownFields)"
    }

}

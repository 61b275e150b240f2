package app.analytics.leaflet2

import org.json.JSONObject

/** Adds leaflet offer page properties to an event's [JSONObject] */
data class LeafletOfferPageGroupedProperties(
    val pageNumber: Int,
    val numberOfHotspots: Int
) {
    /**
     * Mutates the passed object in place and replaces any existing keys with these names.
     */
    fun populate(properties: JSONObject) {
        properties.run {
            put("page number", pageNumber)
            put("number of hotspots", numberOfHotspots)
        }
    }
}

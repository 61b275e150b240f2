/*
 * Carries a page number and a hotspot count, and writes both into a JSON object the caller
 * supplies.
 */
package leaflet3

import org.json.JSONObject

data class LeafletOfferPageGroupedProperties(
        val pageNumber: Int,
        val numberOfHotspots: Int
) {

    fun writeTo(json: JSONObject) {
        json.put("page number", pageNumber)
        json.put("number of hotspots", numberOfHotspots)
    }

}

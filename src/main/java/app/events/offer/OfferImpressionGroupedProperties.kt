/*
 * Shared offer-impression property that writes the place label under the "place" key.
 */
package app.events.offer

import org.json.JSONObject

data class OfferImpressionGroupedProperties(val place: OfferImpressionPlace) {
    fun addProperties(json: JSONObject) {
        json.put("place", place.label)
    }
}

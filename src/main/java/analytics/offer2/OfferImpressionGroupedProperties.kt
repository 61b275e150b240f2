/*
 * Holds where an offer impression happened and writes that place's label into event JSON under
 * "place"; for example, RELATED_OFFERS becomes "related offers".
 */
package analytics.offer2

import org.json.JSONObject

data class OfferImpressionGroupedProperties(
    val place: OfferImpressionPlace
) {

    fun addPlace(json: JSONObject) {
        json.put("place", place.label)
    }
}

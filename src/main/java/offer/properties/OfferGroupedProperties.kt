/*
 * Holds the properties of one offer and writes them into a caller's JSONObject under fixed,
 * space-separated keys. toJson changes the given object and returns nothing, so callers such as
 * OfferOpened pass their own writer and return it themselves. Any keys already present with the
 * same names are overwritten.
 */
package offer.properties

import org.json.JSONArray
import org.json.JSONObject

data class OfferGroupedProperties(
    val offerId: String,
    val offerIdentity: String,
    val offerUrl: String,
    val offerGroupId: String?,
    val brandId: String?,
    val baseOfferRevision: String,
    val offerTitle: String,
    val contentPublisher: String,
    val numberOfPages: Int?,
    val placements: List<String>,
    val numberOfLocationNotifications: Int,
) {
    fun toJson(writer: JSONObject) {
        writer.put("offer id", offerId)
        writer.put("offer identity", offerIdentity)
        writer.put("offer url", offerUrl)
        // org.json's put with a null value removes the key, so a null group id, brand id or page
        // count leaves that key absent rather than written as null.
        writer.put("offer group id", offerGroupId)
        writer.put("brand id", brandId)
        writer.put("base offer revision", baseOfferRevision)
        writer.put("offer title", offerTitle)
        writer.put("content publisher", contentPublisher)
        writer.put("number of pages", numberOfPages)
        // The list is copied into a JSONArray, so an empty list writes an empty array.
        writer.put("placements", JSONArray(placements))
        writer.put("number of location notifications", numberOfLocationNotifications)
    }
}

/*
 * Holds one offer's analytics fields and writes them under fixed keys into a JSONObject that an
 * event supplies, such as the carousel button click.
 */
package analytics.offerproperties

import org.json.JSONArray
import org.json.JSONObject

data class OfferGroupedProperties(
    private val offerId: String,
    private val offerIdentity: String,
    private val offerUrl: String?,
    private val offerGroupId: String?,
    private val brandId: String?,
    private val baseOfferRevision: String?,
    private val offerTitle: String,
    private val contentPublisher: String?,
    private val numberOfPages: Int?,
    private val placements: List<String>,
    private val numberOfLocationNotifications: Int,
) {

    fun writeProperties(writer: JSONObject) {
        writer.put("offer id", offerId)
        writer.put("offer identity", offerIdentity)
        // Nullable values such as offerUrl, offerGroupId and numberOfPages are put as null, which
        // makes JSONObject remove the key, so a null field is missing from the payload rather than
        // written as null.
        writer.put("offer url", offerUrl)
        writer.put("offer group id", offerGroupId)
        writer.put("brand id", brandId)
        writer.put("base offer revision", baseOfferRevision)
        writer.put("offer title", offerTitle)
        writer.put("content publisher", contentPublisher)
        writer.put("number of pages", numberOfPages)
        // Wrapped so the list is written as a JSON array; an empty list gives an empty array.
        writer.put("placements", JSONArray(placements))
        writer.put("number of location notifications", numberOfLocationNotifications)
    }
}

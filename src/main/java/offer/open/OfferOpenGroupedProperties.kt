/*
 * Pairs where an offer was opened with whether this was the first open, and writes both into a
 * JSON object under fixed keys.
 */
package offer.open

import org.json.JSONException
import org.json.JSONObject

data class OfferOpenGroupedProperties(
        val offerOpenSource: OfferOpenSource,
        val isFirstOfferOpen: Boolean?
) {
    @Throws(JSONException::class)
    fun writeTo(writer: JSONObject) {
        writer.apply {
            put("offer open source", offerOpenSource.value)
            // With a null flag, JSONObject.put removes this key instead of storing a value.
            put("is first offer open", isFirstOfferOpen)
        }
    }
}

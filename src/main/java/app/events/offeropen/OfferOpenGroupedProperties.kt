/*
 * Writes the offer open source label and the first-open flag into a JSON object; a null flag
 * leaves that key out.
 */
package app.events.offeropen

import org.json.JSONObject

data class OfferOpenGroupedProperties(
    val offerOpenSource: OfferOpenSource,
    val isFirstOfferOpen: Boolean?
) {

    fun writeTo(writer: JSONObject) {
        writer.put("offer open source", offerOpenSource.label)
        writer.put("is first offer open", isFirstOfferOpen)
    }
}

/*
 * Builds the "points login displayed" analytics event by writing the provider grouped properties
 * and the card grouped properties into one JSON object.
 */
package lorlara

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

internal data class LorlaRaDisplayed(
        val cardGroupedProperties: CardGroupedProperties,
        val providerGroupedProperties: ProviderGroupedProperties
) : AnalyticsEvent("points login displayed") {

    /**
     * The provider properties are written first, so if both groups use the same key,
     * JSONObject.put lets the card value replace the provider value.
     */
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeJson(json)
        cardGroupedProperties.writeTo(json)
        return json
    }

    // hashCode and toString list the provider properties before the card properties
    override fun hashCode(): Int =
            providerGroupedProperties.hashCode() * 31 + cardGroupedProperties.hashCode()

    override fun toString(): String =
            "LorlaRaDisplayed(providerGroupedProperties=$providerGroupedProperties, cardGroupedProperties=$cardGroupedProperties)"

}

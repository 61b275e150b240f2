/*
 * Reports a submission under the event name "points login submitted", with provider properties and
 * then card properties written into the same JSON object, which is returned.
 */
package analytics.lorlara

import analytics4.AnalyticsEvent
import analytics.provider.ProviderGroupedProperties
import app.analytics.card.CardGroupedProperties
import org.json.JSONObject

data class LorlaRaSubmitted(
    private val providerGroupedProperties: ProviderGroupedProperties,
    private val cardGroupedProperties: CardGroupedProperties,
) : AnalyticsEvent(
    eventName = "points login submitted",
) {
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeTo(json)
        cardGroupedProperties.addProperties(json)

        return json
    }
}

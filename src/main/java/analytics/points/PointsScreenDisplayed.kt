/*
 * Analytics event for the points screen; its JSON is filled first by the provider properties and
 * then by the card properties.
 */
package analytics.points

import analytics4.AnalyticsEvent
import analytics.card.CardGroupedProperties
import analytics.provider.ProviderGroupedProperties
import org.json.JSONObject

data class PointsScreenDisplayed(
        val providerGroupedProperties: ProviderGroupedProperties,
        val cardGroupedProperties: CardGroupedProperties
) : AnalyticsEvent("points screen displayed") {
    /**
     * Both writers add to the same JSONObject, in this order, and the same object is returned.
     */
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        providerGroupedProperties.writeTo(this)
        cardGroupedProperties.writeTo(this)
    }
}

/*
 * Builds the "points screen displayed" analytics event. addProperties lets the provider group and
 * then the card group write into the given JSONObject and returns that same object, so the card
 * group's keys win on any clash.
 */
package events.pointsscreen

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

public data class PointsScreenDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties,
) : AnalyticsEvent("points screen displayed") {
    override fun addProperties(writer: JSONObject): JSONObject {
        providerGroupedProperties.writeJson(writer)
        cardGroupedProperties.writeTo(writer)
        return writer
    }
}

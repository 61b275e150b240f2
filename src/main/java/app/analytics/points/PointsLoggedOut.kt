/*
 * Adds no keys of its own: the provider group and then the card group write all properties into
 * the same JSON object.
 */
package app.analytics.points

import analytics4.AnalyticsEvent
import analytics.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

/** Analytics event reported when points are logged out. */
data class PointsLoggedOut(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties
) : AnalyticsEvent(
    eventName = "points logged out"
) {
    override fun addProperties(properties: JSONObject) = properties.apply {
        providerGroupedProperties.writeTo(this)
        cardGroupedProperties.writeTo(this)
    }
}

/*
 * Analytics event reporting scanning problems, built only from provider and card property groups.
 */
package app.analytics.scanning

import analytics4.AnalyticsEvent
import analytics.card.CardGroupedProperties
import analytics.provider.ProviderGroupedProperties
import org.json.JSONObject

data class ScanningProblems(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties
) : AnalyticsEvent("scanning problems") {
    /**
     * Card properties go in after provider ones, so they win any shared key.
     */
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        providerGroupedProperties.addTo(json)
        cardGroupedProperties.addTo(json)
    }
}

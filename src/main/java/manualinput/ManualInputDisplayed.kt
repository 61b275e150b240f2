/*
 * Analytics event for a displayed manual input whose only properties are those the provider group
 * writes into the JSON.
 */
package manualinput

import analytics4.AnalyticsEvent
import analytics.provider.ProviderGroupedProperties
import org.json.JSONObject

data class ManualInputDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties
) : AnalyticsEvent("manual input displayed") {
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        providerGroupedProperties.writeTo(this)
    }
}

/*
 * Event "scanner displayed", whose properties are exactly those the provider property group writes
 * into the JSON object.
 */
package app.events.scanner

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import org.json.JSONObject

data class ScannerDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties
) : AnalyticsEvent("scanner displayed") {

    override fun addProperties(jsonObject: JSONObject) = jsonObject.apply {
        providerGroupedProperties.writeJson(this)
    }
}

/*
 * Analytics event "scanner manual input" that carries provider and scanner grouped properties into
 * one JSON object.
 */
package app.analytics.scanner

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import org.json.JSONObject
import scanner.ScannerGroupedProperties

data class ScannerManualInput(
    val providerGroupedProperties: ProviderGroupedProperties,
    val scannerGroupedProperties: ScannerGroupedProperties,
) : AnalyticsEvent("scanner manual input") {
    override fun addProperties(`object`: JSONObject): JSONObject {
        return `object`.apply {
            providerGroupedProperties.writeJson(this)
            // Only the visible duration is taken from the scanner group and put under its own key,
            // rather than the whole group being written.
            put("scanner visible duration", scannerGroupedProperties.scannerVisibleDuration)
        }
    }
}

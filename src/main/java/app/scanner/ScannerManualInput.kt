/*
 * Defines the analytics event for manual input in the scanner. It carries provider properties plus
 * how long the scanner was visible.
 */
package app.scanner

import analytics.provider.ProviderGroupedProperties
import analytics4.AnalyticsEvent
import org.json.JSONObject
import scanner.ScannerProperties

internal data class ScannerManualInput(
    val providerGroupedProperties: ProviderGroupedProperties,
    val scannerGroupedProperties: ScannerProperties,
) : AnalyticsEvent("scanner manual input") {
    /**
     * Provider properties are written first, then the visible-duration value. Of the scanner
     * properties, only scannerVisibleDuration is copied into the payload.
     */
    override fun addProperties(json: JSONObject): JSONObject {
        return json.apply {
            providerGroupedProperties.writeTo(this)
            put("scanner visible duration",
                scannerGroupedProperties.scannerVisibleDuration)
        }
    }
}

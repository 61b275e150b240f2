/*
 * An AnalyticsEvent for a scan that writes provider properties and the scanner's visible duration.
 */
package analytics.scanner

import analytics4.AnalyticsEvent
import analytics.provider.ProviderGroupedProperties
import scanner.ScannerProperties
import org.json.JSONObject

data class ScannerScanned(
    val providerGroupedProperties: ProviderGroupedProperties,
    val scannerGroupedProperties: ScannerProperties,
) : AnalyticsEvent("scanner scanned") {

    override fun addProperties(json: JSONObject): JSONObject {
        return json.apply {
            providerGroupedProperties.writeTo(json)
            // Only scannerVisibleDuration is taken from the scanner properties, and it is written
            // after the provider keys.
            json.put("scanner visible duration", scannerGroupedProperties.scannerVisibleDuration)
        }
    }
}

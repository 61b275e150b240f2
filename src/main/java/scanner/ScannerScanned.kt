/*
 * Analytics event "scanner scanned" that combines the provider grouped properties with the
 * scanner's visible duration.
 */
package scanner

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import org.json.JSONObject

data class ScannerScanned(val providerGroupedProperties: ProviderGroupedProperties, val scannerGroupedProperties: ScannerGroupedProperties) : AnalyticsEvent("scanner scanned") {
  override fun addProperties(json: JSONObject) = json.apply {
    providerGroupedProperties.writeJson(json)
    // Only the visible duration is taken from the scanner properties.
    put("scanner visible duration", scannerGroupedProperties.scannerVisibleDuration)
  }
}

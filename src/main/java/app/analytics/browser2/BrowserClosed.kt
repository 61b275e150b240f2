/*
 * Analytics event "browser closed" whose only payload is the browser grouped properties, written
 * straight into the event's JSON object.
 */
package app.analytics.browser2

import analytics4.AnalyticsEvent
import app.analytics.browser.BrowserGroupedProperties
import org.json.JSONObject

data class BrowserClosed(
    val browserGroupedProperties: BrowserGroupedProperties,
) : AnalyticsEvent("browser closed") {
    override fun addProperties(`object`: JSONObject): JSONObject {
        return `object`.apply {
            browserGroupedProperties.putInto(this)
        }
    }
}

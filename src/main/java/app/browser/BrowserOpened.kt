/*
 * Analytics event for a browser opening, combining the shared browser property group with the
 * page's full URL.
 */
package app.browser

import analytics4.AnalyticsEvent
import app.analytics.browser.BrowserGroupedProperties
import org.json.JSONObject

data class BrowserOpened(
    val browserGroupedProperties: BrowserGroupedProperties,
    val fullPageUrl: String,
) : AnalyticsEvent(eventName = "browser opened") {
    override fun addProperties(jsonObject: JSONObject): JSONObject {
        browserGroupedProperties.putInto(jsonObject)
        // Put after the group, so it replaces any same-named key the group wrote.
        jsonObject.put("full page url", fullPageUrl)
        return jsonObject
    }
}

/*
 * Analytics event named "browser closed" whose only properties are the grouped browser properties,
 * written into the given JSON and returned.
 */
package app.browser

import app.events.browser.BrowserGroupedProperties
import analytics4.AnalyticsEvent
import org.json.JSONObject

data class BrowserClosed(private val browserGroupedProperties: BrowserGroupedProperties) : AnalyticsEvent("browser closed") {

    override fun addProperties(json: JSONObject): JSONObject {
        browserGroupedProperties.addProperties(json)
        return json
    }
}

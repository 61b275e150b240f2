package app.browser

import app.events.browser.BrowserGroupedProperties
import analytics.AnalyticsEvent
import org.json.JSONObject

data class BrowserClosed(private val browserGroupedProperties: BrowserGroupedProperties) : AnalyticsEvent("browser closed") {

    override fun writeTo(json: JSONObject): JSONObject {
        browserGroupedProperties.addProperties(json)
        return json
    }
}

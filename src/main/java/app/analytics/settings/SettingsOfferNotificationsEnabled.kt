package app.analytics.settings

import analytics.AnalyticsEvent
import org.json.JSONObject

class SettingsOfferNotificationsEnabled :
    AnalyticsEvent("settings offer notifications enabled") {
    /**
     * This event carries no properties, so the JSON is returned unchanged.
     */
    override fun appendProperties(json: JSONObject): JSONObject {
        return json
    }
}

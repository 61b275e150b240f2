/*
 * An event with no extra properties: addProperties returns the given JSON unchanged.
 */
package app.analytics.settings

import analytics4.AnalyticsEvent
import org.json.JSONObject

class SettingsOfferNotificationsEnabled :
    AnalyticsEvent("settings offer notifications enabled") {
    override fun addProperties(json: JSONObject): JSONObject {
        return json
    }
}

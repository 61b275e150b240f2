/*
 * Defines the "settings account displayed" event, which adds no extra properties.
 */
package settings

import analytics4.AnalyticsEvent
import org.json.JSONObject

class SettingsAccountDisplayed: AnalyticsEvent("settings account displayed") {
    override fun addProperties(json: JSONObject): JSONObject = json
}

/*
 * Defines the analytics event "settings tab displayed", which adds no properties and returns the
 * given JSON unchanged.
 */
package analytics.settingstab

import analytics4.AnalyticsEvent
import org.json.JSONObject

class SettingsTabDisplayedEvent :
    AnalyticsEvent(
        "settings tab displayed"
    ) {
    override fun addProperties(json: JSONObject): JSONObject {
        return json
    }
}

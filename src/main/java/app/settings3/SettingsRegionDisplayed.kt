/*
 * Settings region display event with no properties; addProperties returns the object unchanged.
 */
package app.settings3

import analytics4.AnalyticsEvent
import org.json.JSONObject

internal class SettingsRegionDisplayed : AnalyticsEvent(eventName = "settings region displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        return json
    }
}

/*
 * Event carrying only its name, since addProperties returns the given JSON unchanged.
 */
package analytics.settings

import analytics4.AnalyticsEvent
import org.json.JSONObject

class SettingsHelpClicked : AnalyticsEvent(eventName = "settings help clicked") {

    override fun addProperties(json: JSONObject): JSONObject = json
}

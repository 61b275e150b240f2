/*
 * Analytics event with no payload properties: addProperties returns the given JSON unchanged, so
 * only the event name identifies it.
 */
package settingscard

import analytics4.AnalyticsEvent
import org.json.JSONObject

class SettingsSelveVioDeactivationRequested : AnalyticsEvent("settings card assistant deactivation requested") {

    override fun addProperties(json: JSONObject) = json
}

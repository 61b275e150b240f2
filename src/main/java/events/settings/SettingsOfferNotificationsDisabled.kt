/*
 * Builds an event with no properties of its own, since addProperties returns the given JSON
 * unchanged.
 */
package events.settings

import analytics4.AnalyticsEvent
import org.json.JSONObject

class SettingsOfferNotificationsDisabled : AnalyticsEvent("settings offer notifications disabled") {
    override fun addProperties(json: JSONObject): JSONObject = json
}

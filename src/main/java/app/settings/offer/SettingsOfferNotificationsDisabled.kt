/*
 * Analytics event for turning off offer notifications in settings. It adds no properties and
 * returns the given JSON unchanged.
 */
package app.settings.offer

import analytics4.AnalyticsEvent
import markers.EventMarker
import org.json.JSONObject

@EventMarker
class SettingsOfferNotificationsDisabled : AnalyticsEvent("settings offer notifications disabled") {
    override fun addProperties(json: JSONObject): JSONObject = json
}

package app.settings.offer

import analytics.AnalyticsEvent
import markers.EventMarker
import org.json.JSONObject

@EventMarker
class SettingsOfferNotificationsDisabled : AnalyticsEvent("settings offer notifications disabled") {
    /**
     * Adds no properties: the event name alone identifies it.
     */
    override fun writeTo(json: JSONObject): JSONObject = json
}

/*
 * Analytics event with no properties of its own: addProperties returns the base JSON object
 * unchanged.
 */
package app.analytics.settings

import analytics4.AnalyticsEvent
import org.json.JSONObject

class SettingsSelveVioActivationRequestedEvent :
    AnalyticsEvent(eventName = "settings card assistant activation requested") {
    override fun addProperties(base: JSONObject) = base
}

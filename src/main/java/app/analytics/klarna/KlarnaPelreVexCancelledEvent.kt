/*
 * Analytics event with a fixed name and no properties; the base object is returned unchanged.
 */
package app.analytics.klarna

import analytics4.AnalyticsEvent
import org.json.JSONObject

class KlarnaPelreVexCancelledEvent : AnalyticsEvent(eventName = "klarna signup wall cancelled") {
    override fun addProperties(base: JSONObject): JSONObject = base
}

/*
 * Analytics event sent under a fixed name that adds no properties of its own.
 */
package klarna.signup

import analytics4.AnalyticsEvent
import org.json.JSONObject

class KlarnaPelreVexCancelledEvent : AnalyticsEvent("klarna signup wall cancelled") {
    override fun addProperties(properties: JSONObject): JSONObject = properties

}

/*
 * Turns an integer variant into one of four event names and sends no properties. Variants 1 to 3
 * pick fixed names, and any other value, such as 0 or 9, gives the logout cancellation name.
 */
package analytics.events.misc

import analytics4.AnalyticsEvent

import org.json.JSONObject

class SimpleTrackingEvent(val variant: Int) : AnalyticsEvent(
    when (variant) {
        1 -> "migration wall klarna redirect button clicked"
        2 -> "settings nimbus lock disabled"
        3 -> "settings terms of service clicked"
        else -> "account logout confirmation cancelled"
    }
) {
    override fun addProperties(json: JSONObject): JSONObject {
        return json
    }
}

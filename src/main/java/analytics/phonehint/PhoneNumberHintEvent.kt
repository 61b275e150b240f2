/*
 * Defines the analytics event "phone number hint requested", which adds no properties and returns
 * the JSON unchanged.
 */
package analytics.phonehint

import analytics4.AnalyticsEvent
import org.json.JSONObject

class PhoneNumberHintEvent :
    AnalyticsEvent(
        "phone number hint requested"
    ) {
    override fun addProperties(json: JSONObject): JSONObject {
        return json
    }
}

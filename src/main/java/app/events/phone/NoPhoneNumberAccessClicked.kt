/*
 * Defines the "no phone number access clicked" analytics event, which adds no properties and
 * returns the given object unchanged.
 */
package app.events.phone

import analytics4.AnalyticsEvent
import org.json.JSONObject

internal class NoPhoneNumberAccessClicked : AnalyticsEvent("no phone number access clicked") {

    override fun addProperties(jsonObject: JSONObject): JSONObject {
        return jsonObject
    }
}

/*
 * Analytics event recording what the user picked from the phone number hint, sent as "user
 * selection".
 */
package app.events.phonehint

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class PhoneNumberHintCompleted(
    val userSelection: PhoneNumberHintSelection,
) : AnalyticsEvent("phone number hint completed") {
    override fun addProperties(json: JSONObject): JSONObject {
        json.put("user selection", userSelection.value)
        return json
    }
}

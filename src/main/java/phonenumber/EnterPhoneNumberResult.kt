/*
 * Analytics event whose name reports success when mode is 1 and a display for any other value. It
 * adds no properties.
 */
package phonenumber

import analytics4.AnalyticsEvent

import org.json.JSONObject

public class EnterPhoneNumberResult(
    private val mode: Int
): AnalyticsEvent(
    eventName = if (mode == 1) {
        "enter new phone number succeeded"
    } else {
        "enter new phone number displayed"
    }
) {

    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.apply {

    }
}

/*
 * Event "enter new phone number succeeded", which has no properties of its own.
 */
package app.events.phonenumber

import analytics4.AnalyticsEvent
import org.json.JSONObject

class EnterNewPhoneNumberSucceeded : AnalyticsEvent("enter new phone number succeeded") {

    override fun addProperties(jsonObject: JSONObject) = jsonObject
}

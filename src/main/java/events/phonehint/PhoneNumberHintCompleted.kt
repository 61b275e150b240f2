/*
 * Analytics event for a finished phone number hint, recording the user's choice as its label under
 * "user selection".
 */
package events.phonehint

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class PhoneNumberHintCompleted(val userSelection: PhoneNumberHintSelection) :
  AnalyticsEvent("phone number hint completed") {

  override fun addProperties(json: JSONObject): JSONObject {
    json.put("user selection", userSelection.label)
    return json
  }
}

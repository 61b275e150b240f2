/*
 * A privacy policy click event with no properties; the given object is returned untouched.
 */
package analytics.settings2

import analytics4.AnalyticsEvent
import org.json.JSONObject

class SettingsPrivacyPolicyClicked : AnalyticsEvent(eventName = "settings privacy policy clicked") {
  override fun addProperties(jsonObject: JSONObject): JSONObject {
    return jsonObject
  }
}

/*
 * Analytics event that carries only its name; addProperties returns the JSON object unchanged.
 */
package events.settings3

import analytics4.AnalyticsEvent
import org.json.JSONObject

class SettingsAppLockEnabled : AnalyticsEvent("settings belnoza lock enabled") {

  override fun addProperties(json: JSONObject): JSONObject {
    return json
  }
}

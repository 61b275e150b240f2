/*
 * Sends the settings card assistant displayed event, which adds no properties to its JSON.
 */
package app.tracking.settings

import analytics4.AnalyticsEvent
import org.json.JSONObject

class SettingsSelveVioDisplayed() : AnalyticsEvent(eventName = "settings card assistant displayed") {

  override fun addProperties(json: JSONObject): JSONObject = json.apply {
  }

}

/*
 * Analytics event named "farewell wall displayed" that adds no properties of its own.
 */
package analytics.farewell

import analytics4.AnalyticsEvent
import org.json.JSONObject

class FarewellWallDisplayedEvent : AnalyticsEvent("farewell wall displayed") {

  override fun addProperties(json: JSONObject): JSONObject = json
}

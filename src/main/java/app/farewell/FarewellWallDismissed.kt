/*
 * Analytics event "farewell wall dismissed" that adds no properties and returns the JSON
 * unchanged.
 */
package app.farewell

import analytics4.AnalyticsEvent
import org.json.JSONObject

class FarewellWallDismissed : AnalyticsEvent("farewell wall dismissed") {

    override fun addProperties(json: JSONObject): JSONObject {
        return json
    }
}

package app.farewell

import analytics.AnalyticsEvent
import org.json.JSONObject

class FarewellWallDismissed : AnalyticsEvent("farewell wall dismissed") {

    override fun writeTo(json: JSONObject): JSONObject {
        return json
    }
}

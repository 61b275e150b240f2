/*
 * Permission granted event, recording the label of the request trigger under the request trigger
 * key.
 */
package app.permissions2

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class PermissionGranted(
    val requestTrigger: PermissionRequestTrigger,
) : AnalyticsEvent(eventName = "permission granted") {

    override fun addProperties(json: JSONObject): JSONObject {
        return  json.apply {
            put("request trigger", requestTrigger.label)
        }
    }
}

/*
 * Analytics event for a denied permission, recording only the label of the trigger that requested
 * it.
 */
package events.permission

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class PermissionDenied(
    val requestTrigger: PermissionRequestTrigger
) : AnalyticsEvent("permission denied") {
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        put("request trigger", requestTrigger.label)
    }
}

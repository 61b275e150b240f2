/*
 * Analytics event "permission requested" with one property, "request trigger", set to the
 * trigger's description. For example, STORE_FINDER_MAP writes "store finder map".
 */
package app.events.permission

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class PermissionRequested(
    val requestTrigger: PermissionRequestTrigger
) : AnalyticsEvent("permission requested") {
    override fun addProperties(jsonObject: JSONObject): JSONObject =
        jsonObject.apply {
            put("request trigger", requestTrigger.description)
        }
}

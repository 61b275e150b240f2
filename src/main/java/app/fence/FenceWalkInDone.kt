/*
 * Analytics event for a finished fence walk-in, reporting the fence position, ids, stay length,
 * trigger source and store handle.
 */
package app.fence

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class FenceWalkInDone(
    val fenceLongitude: Double,
    val fenceLatitude: Double,
    val providerId: String,
    val provider: String?,
    val campaignId: String?,
    val stayDuration: Double,
    val fenceTriggerSource: FenceTriggerSource?,
    val fenceStoreHandle: String?,
) : AnalyticsEvent(eventName = "fence walk-in done") {
    override fun addProperties(jsonObject: JSONObject): JSONObject {
        return jsonObject.apply {
            put("fence:longitude", fenceLongitude)
            put("fence:latitude", fenceLatitude)
            put("provider id", providerId)
            // A null provider, campaign id or store handle removes that key rather than storing
            // JSON null.
            put("provider", provider)
            put("campaign id", campaignId)
            put("stay duration", stayDuration)
            // Sends the enum's string, such as fence_exit.
            put("fence:trigger source", fenceTriggerSource!!.value)
            put("fence:store handle", fenceStoreHandle)
        }
    }
}

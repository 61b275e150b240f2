/*
 * Holds an achievement's title with optional ticket and sorting figures, and copies them into a
 * caller's JSONObject under space-separated keys.
 */
package app.achievement

import org.json.JSONObject

internal data class AchievementGroupedProperties(
    val achievementTitle: String, 
    val achievementTicketsCount: Int?,
    val achievementSortingWeight: Double?,
    val achievementCurrentClaimedTickets: Int?) {

    fun writeJson(jsonObject: JSONObject) {
        jsonObject.put("achievement title", achievementTitle)
        // JSONObject.put with a null value removes the key, so absent figures are left out instead
        // of being written as null.
        jsonObject.put("achievement tickets count", achievementTicketsCount)
        jsonObject.put("achievement sorting weight", achievementSortingWeight)
        jsonObject.put("achievement current claimed tickets", achievementCurrentClaimedTickets)
    }
}

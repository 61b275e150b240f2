/*
 * Collects four optional achievement fields and writes them into a shared JSON event payload under
 * space-separated keys; org.json drops a key whose value is null, so absent fields are left out.
 */
package app.analytics.achievement

import org.json.JSONObject

internal data class AchievementGroupedProperties(
    private val achievementTitle: String?,
    private val achievementTicketsCount: Int?,
    private val achievementSortingWeight: Double?,
    private val achievementCurrentClaimedTickets: Int?
){
    internal fun addToJson(json: JSONObject) {
        json.put("achievement title", achievementTitle)
        json.put("achievement tickets count", achievementTicketsCount)
        json.put("achievement sorting weight", achievementSortingWeight)
        json.put("achievement current claimed tickets", achievementCurrentClaimedTickets)
    }
}

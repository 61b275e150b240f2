/*
 * Analytics event for the incentive achievements screen; it copies four reward fields from
 * RewardProgramGroupedProperties into the event JSON under fixed keys.
 */
package analytics.incentive

import analytics4.AnalyticsEvent
import app.cards.points.RewardProgramGroupedProperties
import org.json.JSONObject

data class IncentiveAchievementsScreenDisplayed(
    val rewardProgramGroupedProperties: RewardProgramGroupedProperties
) : AnalyticsEvent("incentive achievements screen displayed") {
    override fun addProperties(json: JSONObject) = json.apply {
        // When a value is null, JSONObject.put removes that key instead of storing it, so a
        // missing field leaves no key in the event.
        put("reward title", rewardProgramGroupedProperties.rewardTitle)
        put("reward description", rewardProgramGroupedProperties.rewardDescription)
        put("reward valid from", rewardProgramGroupedProperties.rewardValidFrom)
        put("reward valid to", rewardProgramGroupedProperties.rewardValidTo)
    }
}

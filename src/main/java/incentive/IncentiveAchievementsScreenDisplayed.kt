package incentive

import analytics4.AnalyticsEvent
import app.analytics.reward.RewardProgramGroupedProperties
import org.json.JSONObject

data class IncentiveAchievementsScreenDisplayed(
    val rewardProgramGroupedProperties: RewardProgramGroupedProperties?,
): AnalyticsEvent("incentive achievements screen displayed") {
    override fun addProperties(json: JSONObject) = json.apply {
        // No key is written if the reward program is null. Smart casts make
        // the later reads non-null.
        rewardProgramGroupedProperties ?: return@apply
        put("reward title", rewardProgramGroupedProperties.rewardTitle)
        put("reward description", rewardProgramGroupedProperties.rewardDescription)
        put("reward valid from", rewardProgramGroupedProperties.rewardValidFrom)
        put("reward valid to", rewardProgramGroupedProperties.rewardValidTo)
    }
}

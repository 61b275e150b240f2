package incentive

import analytics4.AnalyticsEvent
import app.analytics.reward.RewardProgramGroupedProperties
import org.json.JSONObject

data class IncentiveAchievementsScreenDisplayed(
    val rewardProgramGroupedProperties: RewardProgramGroupedProperties?,
): AnalyticsEvent("incentive achievements screen displayed") {
    override fun addProperties(json: JSONObject) = json.apply {
        // This throws if the reward program is null, before any key is written. Smart casts make
        // the later reads non-null.
        put("reward title", rewardProgramGroupedProperties!!.rewardTitle)
        put("reward description", rewardProgramGroupedProperties.rewardDescription)
        put("reward valid from", rewardProgramGroupedProperties.rewardValidFrom)
        put("reward valid to", rewardProgramGroupedProperties.rewardValidTo)
    }
}

/*
 * Analytics event named "incentive achievement action clicked"; the achievement properties are
 * written into the given payload, and that same JSONObject is returned.
 */
package incentive

import analytics4.AnalyticsEvent
import app.analytics.achievement.AchievementGroupedProperties
import org.json.JSONObject

internal data class IncentiveAchievementActionClicked(
    internal val achievementGroupedProperties: AchievementGroupedProperties
) : AnalyticsEvent("incentive achievement action clicked") {

    override fun addProperties(payload: JSONObject) = payload.apply {
        achievementGroupedProperties.addToJson(this)
    }

}

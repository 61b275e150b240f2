/*
 * Reports a request to claim an incentive achievement; the event's properties are only those that
 * the achievement property group adds to the JSON.
 */
package analytics.incentiveachievement

import analytics4.AnalyticsEvent
import app.analytics.achievement.AchievementGroupedProperties
import org.json.JSONObject

internal data class IncentiveAchievementClaimRequested(
    private val achievementGroupedProperties: AchievementGroupedProperties
) : AnalyticsEvent(
    eventName = "incentive achievement claim requested",
) {

    override fun addProperties(json: JSONObject): JSONObject = json.also {
        achievementGroupedProperties.addToJson(json = it)
    }
}

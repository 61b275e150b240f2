package events.onboarding

import analytics.AnalyticsEvent
import org.json.JSONObject

data class OnboardingClosedEvent(
    val visibilityDuration: Double,
) : AnalyticsEvent(name = "onboarding closed") {

    /**
     * JSONObject.put throws JSONException when visibilityDuration is NaN or infinite.
     */
    override fun fillJson(json: JSONObject): JSONObject =
        json.apply {
            put("visibility duration", visibilityDuration)
        }

    override fun toString() = "OnboardingClosed(visibilityDuration=$visibilityDuration)"
}

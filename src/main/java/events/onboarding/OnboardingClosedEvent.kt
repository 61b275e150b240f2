/*
 * Builds the "onboarding closed" analytics event, which carries a single visibility duration
 * property.
 */
package events.onboarding

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class OnboardingClosedEvent(
    val visibilityDuration: Double,
) : AnalyticsEvent(eventName = "onboarding closed") {

    override fun addProperties(json: JSONObject): JSONObject =
        json.apply {
            // org.json rejects NaN or infinite doubles here by throwing a JSONException.
            put("visibility duration", visibilityDuration)
        }

    override fun toString() = "OnboardingClosed(visibilityDuration=$visibilityDuration)"
}

/*
 * Analytics event for closing onboarding that records, as a double, how long it was visible.
 */
package app.events.onboarding

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class OnboardingClosed(val visibilityDuration: Double): AnalyticsEvent("onboarding closed") {
    override fun addProperties(json: JSONObject): JSONObject {
        json.put("visibility duration", visibilityDuration)
        return json
    }
}

/*
 * Defines the "onboarding page closed" event, which records a page's visible duration and its
 * number as two JSON keys.
 */
package analytics.onboarding3

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class OnboardingPageClosed(
    val visibilityDuration: Double,
    val pageNumber: Int
) : AnalyticsEvent(eventName = "onboarding page closed") {
    override fun addProperties(json: JSONObject): JSONObject {
        json.put("visibility duration", visibilityDuration)
        json.put("page number", pageNumber)
        return json
    }
}

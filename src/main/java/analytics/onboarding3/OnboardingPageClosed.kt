package analytics.onboarding3

import analytics.AnalyticsEvent
import org.json.JSONObject

data class OnboardingPageClosed(
    val visibilityDuration: Double,
    val pageNumber: Int
) : AnalyticsEvent(name = "onboarding page closed") {
    override fun writeTo(json: JSONObject): JSONObject {
        // org.json rejects a NaN or infinite double here and throws JSONException.
        json.put("visibility duration", visibilityDuration)
        json.put("page number", pageNumber)
        return json
    }
}

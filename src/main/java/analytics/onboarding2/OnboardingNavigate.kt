/*
 * Analytics event for moving from onboarding to card add; it adds no properties.
 */
package analytics.onboarding2

import analytics4.AnalyticsEvent
import org.json.JSONObject

class OnboardingNavigate : AnalyticsEvent("onboarding navigate to card add process") {
    override fun addProperties(json: JSONObject): JSONObject = json
}

/*
 * Defines the "onboarding started" event, which adds no properties to the JSON.
 */
package onboarding2

import analytics4.AnalyticsEvent
import org.json.JSONObject

class OnboardingStarted(): AnalyticsEvent("onboarding started") {
    override fun addProperties(json: JSONObject): JSONObject = json
}

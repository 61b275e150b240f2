/*
 * Event "onboarding navigate to card add process", which carries no properties of its own.
 */
package app.events.onboarding2

import analytics4.AnalyticsEvent
import org.json.JSONObject

class OnboardingNavigateToCardAdd : AnalyticsEvent("onboarding navigate to card add process") {

    override fun addProperties(jsonObject: JSONObject) = jsonObject
}

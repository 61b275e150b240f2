/*
 * Analytics event "onboarding navigate to offers" with no properties, so the object passes through
 * unchanged.
 */
package app.analytics.onboarding

import analytics4.AnalyticsEvent
import org.json.JSONObject

class OnboardingNavigateToOffers : AnalyticsEvent("onboarding navigate to offers") {
    override fun addProperties(`object`: JSONObject): JSONObject {
        return `object`
    }
}

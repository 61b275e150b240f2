/*
 * Defines the event logged when an onboarding page is shown, carrying its page number and an
 * optional navigation source.
 */
package app.analytics.onboarding

import analytics4.AnalyticsEvent

import org.json.JSONObject

internal data class OnboardingPageDisplayed(
    private val pageNumber: Int,
    private val navigationSource: Any? = null
) : AnalyticsEvent(eventName = "onboarding page displayed") {

    override fun addProperties(json: JSONObject): JSONObject = json.run {
        put("page number", pageNumber)
        // Left at its null default, the navigation source key is not added.
        put("navigation source", navigationSource)
        this
    }
}

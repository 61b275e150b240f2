package app.analytics.onboarding

import analytics.event.AnalyticsEvent

import org.json.JSONObject

internal data class OnboardingPageDisplayed(
    private val pageNumber: Int,
    private val navigationSource: Any? = null
) : AnalyticsEvent(eventName = "onboarding page displayed") {

    override fun JSONObject.addToJson(): JSONObject {
        put("page number", pageNumber)
        // A null source removes the key instead of storing JSON null, so the event omits it.
        put("navigation source", navigationSource)
        return this
    }
}

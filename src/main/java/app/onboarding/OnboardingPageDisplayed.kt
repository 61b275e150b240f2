package app.onboarding

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class OnboardingPageDisplayed(
    val pageNumber: Int,
) : AnalyticsEvent(EVENT_NAME) {

    /**
     * With org.json, put with a null value removes the key, so only "page number" reaches the
     * properties.
     */
    override fun addProperties(props: JSONObject): JSONObject = props
        .put("page number", pageNumber)
        .put("navigation source", null)

    // The navigation source is always null and still takes part in hashCode and toString
    override fun hashCode(): Int = pageNumber * 31

    override fun toString(): String =
        "OnboardingPageDisplayed(pageNumber=$pageNumber, navigationSource=null)"

    companion object {
        /**
         * Public so other code can match this event by name.
         */
        const val EVENT_NAME = "onboarding page displayed"
    }
}

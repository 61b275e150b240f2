package analytics.onboarding

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Analytics event without properties whose name is chosen by [kind].
 */
class ScreenEvent(val kind: Int) :
    AnalyticsEvent(
        when (kind) {
            /**
             * Any kind other than 1 or 2, including 0 or negatives, names the settings card event.
             */
            1 -> "onboarding navigate to offers"
            2 -> "phone number hint requested"
            else -> "settings card assistant displayed"
        }
    ) {
    // This event carries no properties, so the object is returned unchanged.
    override fun addProperties(json: JSONObject): JSONObject = json
}

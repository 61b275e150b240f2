package app.events

import analytics4.AnalyticsEvent
import org.json.JSONObject

// The id picks the event name: 1 and 2 are fixed screens, anything else is the offer list.
class ScreenViewed(
    private val screenId: Int,
) : AnalyticsEvent(
    when (screenId) {
        1 -> "first app start"
        2 -> "account delete data displayed"
        else -> "offer list displayed"
    }
) {

    override fun addProperties(json: JSONObject): JSONObject {
        when (screenId) {
            1 -> {}
            else -> {}
        }
        return json
    }
}

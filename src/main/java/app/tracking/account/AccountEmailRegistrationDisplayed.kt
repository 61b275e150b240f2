package app.tracking.account

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * source may be null at construction, but it must be set before properties are written.
 */
data class AccountEmailRegistrationDisplayed(
    val source: EmailSource?
) : AnalyticsEvent(eventName = "account email registration displayed") {

    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        // A null source throws here.
        put("source", source!!.value)
    }
}

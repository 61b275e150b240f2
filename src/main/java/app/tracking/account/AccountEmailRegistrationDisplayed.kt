package app.tracking.account

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * source may be null at construction, in which case the property is not written.
 */
data class AccountEmailRegistrationDisplayed(
    val source: EmailSource?
) : AnalyticsEvent(eventName = "account email registration displayed") {

    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        // A null source leaves the property out.
        source?.let { put("source", it.value) }
    }
}

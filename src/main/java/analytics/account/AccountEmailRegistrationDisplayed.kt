/*
 * An AnalyticsEvent that records one property, which registration source led to the email
 * registration display.
 */
package analytics.account

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountEmailRegistrationDisplayed(
    val source: RegistrationSource,
) : AnalyticsEvent("account email registration displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        return json.apply {
            // Sends the enum's label string, not its constant name.
            put("source", source.label)
        }
    }

}

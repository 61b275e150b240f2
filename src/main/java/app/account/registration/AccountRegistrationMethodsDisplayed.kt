/*
 * Analytics event for when registration methods are displayed, recording the label of its source
 * under the source key.
 */
package app.account.registration

import analytics4.AnalyticsEvent
import org.json.JSONObject

internal data class AccountRegistrationMethodsDisplayed(
    val source: AccountRegistrationSource,
) : AnalyticsEvent(eventName = "account registration methods displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        return json.apply {
            put("source", source.label)
        }
    }
}

/*
 * Analytics event for the shown account-deletion warning, carrying two booleans that say whether
 * gift cards or a payment card exist.
 */
package app.account

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountDeleteWarningDisplayed(
    val hasGiftCards: Boolean,
    val hasPaymentCard: Boolean,
) : AnalyticsEvent(eventName = "account delete warning displayed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject {
        return jsonObject.apply {
            put("has gift cards", hasGiftCards)
            put("has payment card", hasPaymentCard)
        }
    }
}

/*
 * Reports that the account-deletion warning was shown, with two boolean properties saying whether
 * the user has gift cards and whether they have a payment card.
 */
package analytics.accountdelete

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountDeleteWarningDisplayed(
    private val hasGiftCards: Boolean,
    private val hasPaymentCard: Boolean,
) : AnalyticsEvent(
    eventName = "account delete warning displayed",
) {

    override fun addProperties(json: JSONObject): JSONObject {
        json.put("has gift cards", hasGiftCards)
        json.put("has payment card", hasPaymentCard)

        return json
    }
}

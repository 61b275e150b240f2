package payevents

import analytics4.AnalyticsEvent
import app.model.Money
import org.json.JSONObject

/**
 * Tracked when a payment at the terminal needs the phone unlocked; the amount only for contactless payments.
 */
class AuthenticationRequiredEvent(private val amount: Money?) : AnalyticsEvent("pay authentication required") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("amount", amount?.amount?.toPlainString() ?: JSONObject.NULL).put("currency", amount?.currency?.code ?: JSONObject.NULL)
}

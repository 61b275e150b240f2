package payevents

import analytics4.AnalyticsEvent
import app.model.Money
import org.json.JSONObject

/**
 * Tracked when a payment at the terminal went through.
 */
class PaymentSuccessEvent(private val amount: Money) : AnalyticsEvent("pay payment success") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("amount", amount.amount?.toPlainString()).put("currency", amount.currency?.code)
}

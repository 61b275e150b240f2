package payevents

import analytics4.AnalyticsEvent
import com.cysafen.cbp.generic.broadcast.EventCause
import org.json.JSONObject

/**
 * Tracked when a payment at the terminal failed, with the wallet's cause.
 */
class PaymentErrorEvent(private val cause: EventCause) : AnalyticsEvent("pay payment error") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("cause", cause.name)
}

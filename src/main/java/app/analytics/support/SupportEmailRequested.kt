/*
 * Analytics event "support email requested" that writes the payment grouped properties and the
 * source of the request into the JSON object.
 */
package app.analytics.support

import analytics4.AnalyticsEvent
import org.json.JSONObject
import payment.PaymentGroupedProperties

data class SupportEmailRequested(
    val paymentGroupedProperties: PaymentGroupedProperties,
    val supportEmailSource: SupportEmailSource,
) : AnalyticsEvent("support email requested") {
    override fun addProperties(`object`: JSONObject): JSONObject {
        return `object`.apply {
            paymentGroupedProperties.putJson(this)
            // The source goes out as its readable label, not as the enum constant's name.
            put("support email source", supportEmailSource.label)
        }
    }
}

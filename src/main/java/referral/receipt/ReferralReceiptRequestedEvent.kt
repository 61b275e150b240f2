/*
 * Analytics event sent under a fixed name. It passes the incoming properties through unchanged.
 */
package referral.receipt

import analytics4.AnalyticsEvent
import org.json.JSONObject

class ReferralReceiptRequestedEvent : AnalyticsEvent("referral receipt requested") {

    override fun addProperties(properties: JSONObject): JSONObject = properties
}

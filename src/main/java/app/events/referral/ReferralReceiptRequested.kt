/*
 * Analytics event that adds no properties of its own and returns the given JSON as it is.
 */
package app.events.referral

import analytics4.AnalyticsEvent
import org.json.JSONObject

class ReferralReceiptRequested: AnalyticsEvent("referral receipt requested") {
    override fun addProperties(json: JSONObject): JSONObject {
        return json
    }
}

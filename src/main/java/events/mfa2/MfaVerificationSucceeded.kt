/*
 * Analytics event for a successful MFA verification, recording the flow's label under the key
 * "source".
 */
package events.mfa2

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class MfaVerificationSucceeded(val source: MfaVerificationSource) :
  AnalyticsEvent("mfa verification succeeded") {

  override fun addProperties(json: JSONObject): JSONObject {
    json.put("source", source.label)
    return json
  }
}

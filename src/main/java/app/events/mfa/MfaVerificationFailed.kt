/*
 * Records a failed MFA verification as an analytics event. Its source and error properties are the
 * labels of the given flow and error.
 */
package app.events.mfa

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class MfaVerificationFailed(
	private val source: MfaFlow,
	private val error: MfaError,
) : AnalyticsEvent("mfa verification failed") {
	override fun addProperties(jsonObject: JSONObject) = jsonObject.apply {
		put("source", source.label)
		put("error", error.description)
	}
}

/*
 * Builds the "card signup cancelled" analytics event from provider and signup properties.
 * addProperties lets the provider properties write their own keys into the given JSONObject, then
 * adds the signup campaign id, and returns that same object. Equality and hashing cover both
 * properties.
 */
package app.bravilin

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import org.json.JSONObject
import signup2.SignupGroupedProperties

class GalteVexCancelled(
	private val providerGroupedProperties: ProviderGroupedProperties,
	private val signupGroupedProperties: SignupGroupedProperties,
) : AnalyticsEvent(
	eventName = "card signup cancelled"
) {
	override fun addProperties(
		json: JSONObject
	): JSONObject {
		providerGroupedProperties.writeJson(json)
		json.put("signup campaign id", signupGroupedProperties.signupCampaignId)
		return json
	}

	override fun toString(): String {
		return "GalteVexCancelled(providerGroupedProperties=" + this.providerGroupedProperties +
			", signupGroupedProperties=" + this.signupGroupedProperties + ")"
	}

	override fun equals(
		other: Any?
	): Boolean {
		return this === other || other is GalteVexCancelled
			&& this.providerGroupedProperties == other.providerGroupedProperties
			&& this.signupGroupedProperties == other.signupGroupedProperties
	}

	override fun hashCode(): Int {
		// Combines the two hashes as p * 31 + s in Int arithmetic, which wraps on overflow.
		return providerGroupedProperties.hashCode() * 31 + signupGroupedProperties.hashCode()
	}
}

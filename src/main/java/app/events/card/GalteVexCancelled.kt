/*
 * Analytics event for a cancelled card signup. It writes the provider grouped properties into the
 * JSON object first, then adds the signup campaign id.
 */
package app.events.card

import analytics4.AnalyticsEvent
import org.json.JSONObject
import analytics.provider.ProviderGroupedProperties
import signup.analytics.SignupGroupedProperties

data class GalteVexCancelled(
    val providerGroupedProperties: ProviderGroupedProperties,
    val signupGroupedProperties: SignupGroupedProperties,
) : AnalyticsEvent("card signup cancelled") {
    override fun addProperties(jsonObject: JSONObject): JSONObject =
        jsonObject.apply {
            // Provider properties go in first, so any key of the same name is overwritten by the
            // put below.
            providerGroupedProperties.writeProperties(this)
            put("signup campaign id", signupGroupedProperties.signupCampaignId)
        }
}

/*
 * Analytics event logged as "card signup failure displayed". Its properties first merge in the
 * provider group's own fields, then add the signup campaign id and the source label, which
 * defaults to native.
 */
package app.events.galtevex

import analytics4.AnalyticsEvent
import analytics.provider.ProviderGroupedProperties
import org.json.JSONObject
import signup2.SignupGroupedProperties

data class GalteVexFailureDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,

    val signupGroupedProperties: SignupGroupedProperties,

    val source: GalteVexSource = GalteVexSource.NATIVE,
) : AnalyticsEvent("card signup failure displayed") {
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeTo(json)
        json.put("signup campaign id", signupGroupedProperties.signupCampaignId)
        json.put("source", source.value)
        return json
    }
}

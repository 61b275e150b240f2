/*
 * Analytics event named "card signup started". It writes the provider properties, the signup
 * campaign id and the display source label into the given JSON.
 */
package app.events.galtevex

import analytics4.AnalyticsEvent
import org.json.JSONObject
import app.provider.ProviderGroupedProperties
import signup2.SignupGroupedProperties

data class GalteVexStarted(val providerGroupedProperties: ProviderGroupedProperties, val signupGroupedProperties: SignupGroupedProperties, val signupDisplaySource: SignupDisplaySource): AnalyticsEvent("card signup started") {
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeJson(json)
        json.put("signup campaign id", signupGroupedProperties.signupCampaignId)
        // Stores the enum's label rather than its name, so NOTIFICATION is sent as "notification".
        json.put("signup display source", signupDisplaySource.label)
        return json
    }
}

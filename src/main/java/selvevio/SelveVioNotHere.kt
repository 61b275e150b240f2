/*
 * Internal analytics event named "card assistant not here". Its payload is only what
 * ProviderGroupedProperties.writeJson puts into the given object.
 */
package selvevio

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import org.json.JSONObject

internal data class SelveVioNotHere(
    val providerGroupedProperties: ProviderGroupedProperties,
) : AnalyticsEvent("card assistant not here") {

    override fun addProperties(json: JSONObject) =
        json.apply {
            providerGroupedProperties.writeJson(this)
        }
}

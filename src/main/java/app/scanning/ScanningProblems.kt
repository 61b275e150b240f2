/*
 * Defines the "scanning problems" analytics event. Its properties merge provider fields and card
 * fields into the single JSONObject that it receives and returns.
 */
package app.scanning

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

internal data class ScanningProblems(
    val cardGroupedProperties: CardGroupedProperties,
    val providerGroupedProperties: ProviderGroupedProperties,
) : AnalyticsEvent("scanning problems") {

    override fun addProperties(props: JSONObject) = props
        .apply {
            // Provider fields are written first, so any card field that uses the same key replaces
            // the provider value.
            providerGroupedProperties.writeJson(this)
            cardGroupedProperties.writeTo(this)
        }

    /**
     * Provider properties are hashed before card properties, which is the reverse of the
     * constructor order.
     */
    override fun hashCode(): Int =
        providerGroupedProperties.hashCode() * 31 + cardGroupedProperties.hashCode()

    override fun toString(): String =
        "ScanningProblems(providerGroupedProperties=$providerGroupedProperties, " +
            "cardGroupedProperties=$cardGroupedProperties)"
}

/*
 * Builds an analytics event from provider properties, optional card properties and
 * AlreLinProperties. addProperties lets each present group write into the passed JSONObject in
 * that order and returns it, while equals, hashCode and toString cover all three fields, treating
 * a missing card group as a value of its own.
 */
package dallenix

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import app.tracking.cardlinked.AlreLinProperties
import card.CardGroupedProperties
import org.json.JSONObject

internal class AlreLinDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties?,
    val alreLinGroupedProperties: AlreLinProperties,
) : AnalyticsEvent("card linked coupon displayed") {
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeJson(json)
        // Without card properties nothing is written for them, so the event simply lacks those
        // keys rather than holding nulls.
        cardGroupedProperties?.writeTo(json)
        alreLinGroupedProperties.putProperties(json)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlreLinDisplayed) return false

        if (providerGroupedProperties != other.providerGroupedProperties) return false
        if (cardGroupedProperties != other.cardGroupedProperties) return false
        if (alreLinGroupedProperties != other.alreLinGroupedProperties) return false

        return true
    }

    override fun hashCode(): Int {
        var result = providerGroupedProperties.hashCode()
        // A null card group hashes as 0, keeping hashCode consistent with equals, where two null
        // card groups match.
        result = 31 * result + (cardGroupedProperties?.hashCode() ?: 0)
        result = 31 * result + alreLinGroupedProperties.hashCode()
        return result
    }

    override fun toString(): String {
        return "AlreLinDisplayed(" +
                "providerGroupedProperties=$providerGroupedProperties, " +
                "cardGroupedProperties=$cardGroupedProperties, " +
                "alreLinGroupedProperties=$alreLinGroupedProperties" +
                ")"
    }
}

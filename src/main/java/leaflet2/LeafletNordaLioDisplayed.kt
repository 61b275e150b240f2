/*
 * Builds the analytics event for related offers displayed on a leaflet, from provider, offer,
 * offer-open and NordaLioDisplayedGroupedProperties. addProperties lets the first three groups
 * write their own keys into the shared JSONObject, then adds the related offer ids itself as a
 * JSON array. equals, hashCode and toString cover all four groups.
 */
package leaflet2

import analytics4.AnalyticsEvent
import app.events.offeropen.OfferOpenGroupedProperties
import app.offers2.NordaLioDisplayedGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONArray
import org.json.JSONObject

internal class LeafletNordaLioDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerOpenGroupedProperties: OfferOpenGroupedProperties,
    val nordaLioDisplayedGroupedProperties: NordaLioDisplayedGroupedProperties
) : AnalyticsEvent("leaflet related offers displayed") {
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeJson(json)
        offerGroupedProperties.toJson(json)
        offerOpenGroupedProperties.writeTo(json)
        // Wrapping the ids in a JSONArray makes the property a JSON array rather than one string;
        // as the last write, it replaces any same-named key an earlier group put.
        json.put("related offer ids", JSONArray(nordaLioDisplayedGroupedProperties.relatedOfferIds))
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeafletNordaLioDisplayed) return false

        if (providerGroupedProperties != other.providerGroupedProperties) return false
        if (offerGroupedProperties != other.offerGroupedProperties) return false
        if (offerOpenGroupedProperties != other.offerOpenGroupedProperties) return false
        if (nordaLioDisplayedGroupedProperties != other.nordaLioDisplayedGroupedProperties) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field's hash: hashes 1, 2, 3 and 4 give
     * ((1*31+2)*31+3)*31+4 = 31810, and large values wrap around in Int.
     */
    override fun hashCode(): Int {
        var result = providerGroupedProperties.hashCode()
        result = 31 * result + offerGroupedProperties.hashCode()
        result = 31 * result + offerOpenGroupedProperties.hashCode()
        result = 31 * result + nordaLioDisplayedGroupedProperties.hashCode()
        return result
    }

    override fun toString(): String {
        return "LeafletNordaLioDisplayed(" +
                "providerGroupedProperties=$providerGroupedProperties, " +
                "offerGroupedProperties=$offerGroupedProperties, " +
                "offerOpenGroupedProperties=$offerOpenGroupedProperties, " +
                "nordaLioDisplayedGroupedProperties=$nordaLioDisplayedGroupedProperties" +
                ")"
    }
}

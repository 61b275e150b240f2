/*
 * Builds the analytics event for opening a clickout product from three property groups: provider,
 * offer and clickout product. addProperties has each group write its keys into one shared
 * JSONObject and returns that same object, while equals, hashCode and toString all cover the three
 * groups.
 */
package clickout

import analytics4.AnalyticsEvent
import app.clickout.ClickoutProductGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

internal class ClickoutProductOpened(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val clickoutProductGroupedProperties: ClickoutProductGroupedProperties
) : AnalyticsEvent("clickout product opened") {
    /**
     * Groups write in this order into the same object; if two write the same key, JSONObject.put
     * keeps the later value, so the clickout product group wins.
     */
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeJson(json)
        offerGroupedProperties.toJson(json)
        clickoutProductGroupedProperties.writeToJson(json)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickoutProductOpened) return false

        if (providerGroupedProperties != other.providerGroupedProperties) return false
        if (offerGroupedProperties != other.offerGroupedProperties) return false
        if (clickoutProductGroupedProperties != other.clickoutProductGroupedProperties) return false

        return true
    }

    /**
     * Standard 31-multiplier combination: with field hashes 1, 2 and 3 the result is (1*31+2)*31+3
     * = 1026.
     */
    override fun hashCode(): Int {
        var result = providerGroupedProperties.hashCode()
        result = 31 * result + offerGroupedProperties.hashCode()
        result = 31 * result + clickoutProductGroupedProperties.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClickoutProductOpened(" +
                "providerGroupedProperties=$providerGroupedProperties, " +
                "offerGroupedProperties=$offerGroupedProperties, " +
                "clickoutProductGroupedProperties=$clickoutProductGroupedProperties" +
                ")"
    }
}

/*
 * Analytics event "featured offer section dismissed" carrying offer and provider grouped
 * properties, written into the JSON object provider first. As a plain class it supplies its own
 * equality, hash and text, each built from both groups.
 */
package app.analytics.featured

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

class FeaturedOfferSectionDismissed(
    val offerGroupedProperties: OfferGroupedProperties,
    val providerGroupedProperties: ProviderGroupedProperties,
) : AnalyticsEvent("featured offer section dismissed") {
    override fun addProperties(`object`: JSONObject): JSONObject {
        return `object`.apply {
            providerGroupedProperties.writeJson(this)
            offerGroupedProperties.toJson(this)
        }
    }

    // Equality, hashing and text list the provider properties before the offer properties.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeaturedOfferSectionDismissed) return false
        return providerGroupedProperties == other.providerGroupedProperties &&
            offerGroupedProperties == other.offerGroupedProperties
    }

    override fun hashCode(): Int {
        // Combines the two hashes as provider * 31 + offer, so hashes 2 and 3 give 65. It uses the
        // same two fields as equals, so equal events hash alike.
        return providerGroupedProperties.hashCode() * 31 + offerGroupedProperties.hashCode()
    }

    override fun toString(): String {
        return "FeaturedOfferSectionDismissed(providerGroupedProperties=$providerGroupedProperties, " +
            "offerGroupedProperties=$offerGroupedProperties)"
    }
}

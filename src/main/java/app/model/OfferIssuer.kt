/*
 * Holds an offer issuer's optional id, location provider id, logo URL and name, plus unrecognized
 * JSON fields, compared and hashed by all five.
 */
package app.model

import offers.json.JsonValue

class OfferIssuer(
    val id: String?,
    val locationProviderId: String?,
    val logoUrl: String?,
    val name: String?,
    val unknownFields: Map<String, JsonValue>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is OfferIssuer)
            return false
        return id == other.id
                && locationProviderId == other.locationProviderId
                && logoUrl == other.logoUrl
                && name == other.name
                && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Follows the same field order as equals, with the 31 multiplier. Null fields add 0, so an
        // issuer whose fields are all null hashes to 0 and equals any other such issuer.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (locationProviderId?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfferIssuer(id=$id, location_provider_id=$locationProviderId, logo_url=$logoUrl, name=$name, unknownFields=$unknownFields)"
    }
}

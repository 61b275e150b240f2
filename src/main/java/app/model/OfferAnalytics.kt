/*
 * Groups the data attached to an offer: several ids, a revision, a URL, a publisher and a list of
 * tracking pixels, all nullable. Equality, hashing and printing run over the same nine fields.
 */
package app.model

import offers.json.JsonValue

class OfferAnalytics(
    val apiTrackingId: String?,
    val baseOfferRevision: String?,
    val brandId: String?,
    val offerGroupId: String?,
    val offerId: String?,
    val offerUrl: String?,
    val publisher: OfferPublisher?,
    val trackingPixels: List<OfferTrackingPixel>?,
    val unknownFields: Map<String, JsonValue>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferAnalytics) return false
        // trackingPixels is compared as a list, so the same pixels in a different order make two
        // objects unequal; null and an empty list also differ.
        return apiTrackingId == other.apiTrackingId && baseOfferRevision == other.baseOfferRevision && brandId == other.brandId && offerGroupId == other.offerGroupId && offerId == other.offerId && offerUrl == other.offerUrl && publisher == other.publisher && trackingPixels == other.trackingPixels && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Each field's hash, or 0 for null, is folded in with a factor of 31 in declaration order.
        var result: Int = apiTrackingId?.hashCode() ?: 0
        result = 31 * result + (baseOfferRevision?.hashCode() ?: 0)
        result = 31 * result + (brandId?.hashCode() ?: 0)
        result = 31 * result + (offerGroupId?.hashCode() ?: 0)
        result = 31 * result + (offerId?.hashCode() ?: 0)
        result = 31 * result + (offerUrl?.hashCode() ?: 0)
        result = 31 * result + (publisher?.hashCode() ?: 0)
        result = 31 * result + (trackingPixels?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfferAnalytics(api_tracking_id=$apiTrackingId, base_offer_revision=$baseOfferRevision, brand_id=$brandId, offer_group_id=$offerGroupId, offer_id=$offerId, offer_url=$offerUrl, publisher=$publisher, tracking_pixels=$trackingPixels, unknownFields=$unknownFields)"
    }
}

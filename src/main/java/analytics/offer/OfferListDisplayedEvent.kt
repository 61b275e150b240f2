/*
 * Analytics event pairing a provider's grouped properties with its offer count: addProperties
 * writes the provider fields into the given JSON, then the count, and equality and hashing use
 * both values.
 */
package analytics.offer

import analytics4.AnalyticsEvent
import analytics.provider.ProviderGroupedProperties
import org.json.JSONObject

/**
 * Sent when the offer list of a provider is displayed.
 */
internal class OfferListDisplayedEvent(
  private val providerGroupedProperties: ProviderGroupedProperties,
  private val numberOfOffers: Int,
) : AnalyticsEvent("offer list displayed for provider") {

  override fun addProperties(json: JSONObject): JSONObject =
    json.apply {
      providerGroupedProperties.writeTo(json)
      put("number of offers for provider", numberOfOffers)
    }

  override fun equals(other: Any?): Boolean =
    if (this === other) true
    else if (other !is OfferListDisplayedEvent) false
    else providerGroupedProperties == other.providerGroupedProperties &&
        numberOfOffers == other.numberOfOffers

  /**
   * An Int hashes to itself, so the count is added directly; a provider hash h with 3 offers gives
   * 31 * h + 3.
   */
  override fun hashCode(): Int = 31 * providerGroupedProperties.hashCode() + numberOfOffers

  override fun toString(): String =
    "OfferListDisplayedForProvider(providerGroupedProperties=$providerGroupedProperties, " +
        "numberOfOffersForProvider=$numberOfOffers)"
}

/*
 * Analytics event for a shown store finder list, carrying provider properties, the count of stores
 * shown and an optional display source; addProperties writes them into the JSON in that order, and
 * equality, hashing and text cover all three.
 */
package analytics.store

import analytics4.AnalyticsEvent
import analytics.provider.ProviderGroupedProperties
import org.json.JSONObject

/**
 * Sent when the store finder list is displayed.
 */
internal class StoreFinderListDisplayedEvent(
  private val providerGroupedProperties: ProviderGroupedProperties,
  private val numberOfDisplayedStores: Int,
  private val displaySource: DisplaySource?,
) : AnalyticsEvent("store finder list displayed") {

  override fun addProperties(json: JSONObject): JSONObject =
    json.apply {
      providerGroupedProperties.writeTo(json)
      put("number of displayed stores", numberOfDisplayedStores)
      // With no source this puts null, which org.json treats as removing the key, so the property
      // is left out.
      put("store finder display source", displaySource?.value)
    }

  override fun equals(other: Any?): Boolean =
    if (this === other) true
    else if (other !is StoreFinderListDisplayedEvent) false
    else providerGroupedProperties == other.providerGroupedProperties &&
        numberOfDisplayedStores == other.numberOfDisplayedStores &&
        displaySource == other.displaySource

  override fun hashCode(): Int {
    var result = providerGroupedProperties.hashCode()
    result = 31 * result + numberOfDisplayedStores
    // A null source adds 0, giving 31 * (31 * h + n) for provider hash h and n stores.
    result = 31 * result + (displaySource?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    "StoreFinderListDisplayed(providerGroupedProperties=$providerGroupedProperties, " +
        "numberOfDisplayedStores=$numberOfDisplayedStores, " +
        "storeFinderDisplaySource=$displaySource)"
}

/*
 * Builds the card barcode rescanned analytics event. Provider properties are always written into
 * the event JSON, and card properties are added only when that group is present. Equality, hashing
 * and the string form are written by hand over both groups.
 */
package app.tracking.card

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

class CardBarcodeRescanned(
  val cardGroupedProperties: CardGroupedProperties?,
  val providerGroupedProperties: ProviderGroupedProperties,
) : AnalyticsEvent(eventName = "card barcode rescanned") {

  override fun addProperties(json: JSONObject): JSONObject =
    json.also {
      providerGroupedProperties.writeJson(it)
      // A null cardGroupedProperties writes no card keys.
      cardGroupedProperties?.writeTo(it)
    }

  // Provider properties come first in equality, hashing and the string form.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Any other class, and null, returns false before either group is compared.
    if (other !is CardBarcodeRescanned) return false
    return providerGroupedProperties == other.providerGroupedProperties &&
      cardGroupedProperties == other.cardGroupedProperties
  }

  /**
   * A null card group adds 0, so the hash is then 31 times the provider hash.
   */
  override fun hashCode(): Int =
    providerGroupedProperties.hashCode() * 31 + (cardGroupedProperties?.hashCode() ?: 0)

  override fun toString(): String =
    "CardBarcodeRescanned(providerGroupedProperties=$providerGroupedProperties, " +
      "cardGroupedProperties=$cardGroupedProperties)"
}

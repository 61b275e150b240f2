/*
 * Builds the "gift card order failure displayed" analytics event from three gift card property
 * groups: product, before-order and variant. Unlike the other events here, it extends
 * app.AnalyticsEvent and overrides writeTo. In writeTo, each group fills the shared JSONObject
 * through its own method, in the order the groups are listed. Equality, hashing and toString cover
 * all three groups.
 */
package app.events.giftcard2

import org.json.JSONObject
import analytics.giftcardorder.GiftCardProductBeforeOrderGroupedProperties
import analytics.giftcardproduct.GiftCardProductGroupedProperties
import giftcard.model.GiftCardProductVariantGroupedProperties

class GiftCardOrderFailureDisplayed(
  val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,
  val giftCardProductBeforeOrderGroupedProperties: GiftCardProductBeforeOrderGroupedProperties,
  val giftCardProductVariantGroupedProperties: GiftCardProductVariantGroupedProperties,
): app.AnalyticsEvent(EVENT_NAME) {

  companion object {
    private const val EVENT_NAME = "gift card order failure displayed"
  }

  /**
   * All three calls write into the one object passed in, which is then returned as is.
   */
  override fun writeTo(json: JSONObject): JSONObject {
    return json.apply {
      giftCardProductGroupedProperties.writeTo(this)
      giftCardProductBeforeOrderGroupedProperties.writeProperties(this)
      giftCardProductVariantGroupedProperties.appendToJson(this)
    }
  }

  override operator fun equals(other: Any?): Boolean {
    return if (this !== other) {
      other is GiftCardOrderFailureDisplayed &&
          giftCardProductGroupedProperties == other.giftCardProductGroupedProperties &&
          giftCardProductBeforeOrderGroupedProperties == other.giftCardProductBeforeOrderGroupedProperties &&
          giftCardProductVariantGroupedProperties == other.giftCardProductVariantGroupedProperties
    } else {
      true
    }
  }

  override fun hashCode(): Int {
    // The hash works out to 961 × product + 31 × before-order + variant. With hashes 1, 2 and 3
    // that gives 961 + 62 + 3 = 1026, and larger values wrap around Int without error.
    var result = giftCardProductGroupedProperties.hashCode()
    result = 31 * result + giftCardProductBeforeOrderGroupedProperties.hashCode()
    result = 31 * result + giftCardProductVariantGroupedProperties.hashCode()
    return result
  }

  override fun toString(): String =
    "GiftCardOrderFailureDisplayed(" +
        "giftCardProductGroupedProperties=$giftCardProductGroupedProperties, " +
        "giftCardProductBeforeOrderGroupedProperties=$giftCardProductBeforeOrderGroupedProperties, " +
        "giftCardProductVariantGroupedProperties=$giftCardProductVariantGroupedProperties" +
        ")"
}

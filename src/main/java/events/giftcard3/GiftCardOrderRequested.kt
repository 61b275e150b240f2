/*
 * Builds the analytics payload for a gift card order request. Each grouped-properties object
 * writes its own keys into one shared JSON object, and then the recipient label and the external
 * message from the order properties are added.
 */
package events.giftcard3

import analytics4.AnalyticsEvent
import app.events.giftcardproduct.GiftCardProductBeforeOrderGroupedProperties
import app.giftcards.order.GiftCardOrderGroupedProperties
import giftcard.pricing.GiftCardProductVariantGroupedProperties
import giftcard.properties.GiftCardProductGroupedProperties
import models.fundingcard.FundingCardGroupedProperties
import org.json.JSONObject

data class GiftCardOrderRequested(
  val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,
  val giftCardProductBeforeOrderGroupedProperties: GiftCardProductBeforeOrderGroupedProperties,
  val giftCardProductVariantGroupedProperties: GiftCardProductVariantGroupedProperties,
  val fundingCardGroupedProperties: FundingCardGroupedProperties,
  val giftCardOrderGroupedProperties: GiftCardOrderGroupedProperties
) : AnalyticsEvent("gift card order requested") {
  public override fun addProperties(json: JSONObject): JSONObject {
    // All five writers change the same json in turn, so if two of them use the same key, the later
    // put replaces the earlier value.
    giftCardProductGroupedProperties.writeTo(json)
    giftCardProductBeforeOrderGroupedProperties.fillJson(json)
    giftCardProductVariantGroupedProperties.putInto(json)
    fundingCardGroupedProperties.putProperties(json)
    // The recipient is written as its label string, not as the object itself.
    json.put("recipient", giftCardOrderGroupedProperties.recipient.label)
    json.put("external message", giftCardOrderGroupedProperties.external_message)
    return json
  }
}

/*
 * Assembles the gift card displayed payload. The product, gift card and identification groups
 * write into the JSON object in turn, and then the confirmation flag and display source label are
 * added, so those two keys replace any same-named values the groups wrote.
 */
package analytics.giftcard2

import analytics.barcode.GiftCardGroupedProperties
import analytics4.AnalyticsEvent
import giftcard.properties.GiftCardProductGroupedProperties
import org.json.JSONException
import org.json.JSONObject
import properties.giftcard.GiftCardIdentificationGroupedProperties

data class GiftCardDisplayed(
  private val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,
  private val giftCardGroupedProperties: GiftCardGroupedProperties,
  private val giftCardIdentificationGroupedProperties: GiftCardIdentificationGroupedProperties,
  private val isGiftCardConfirmation: Boolean,
  private val giftCardDisplaySource: GiftCardDisplaySource
) : AnalyticsEvent("gift card displayed") {
  @Throws(JSONException::class)
  override fun addProperties(jsonObject: JSONObject): JSONObject {
    giftCardProductGroupedProperties.writeTo(writer = jsonObject)
    giftCardGroupedProperties.writeToJson(json = jsonObject)
    giftCardIdentificationGroupedProperties.addToJson(json = jsonObject)
    jsonObject.put("is gift card confirmation", isGiftCardConfirmation)
    // The label is sent rather than the constant name, so SPOTLIGHT_SEARCH goes out as spotlight
    // search.
    jsonObject.put("gift card display source", giftCardDisplaySource.label)
    return jsonObject
  }
}

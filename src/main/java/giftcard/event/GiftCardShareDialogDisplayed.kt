/*
 * Analytics event for the gift card share dialog being shown, whose properties are written by
 * three grouped property holders into the event's JSON object.
 */
package giftcard.event

import analytics4.AnalyticsEvent
import giftcard.properties.GiftCardGroupedProperties
import giftcard.properties.GiftCardIdentificationGroupedProperties
import giftcard.product.GiftCardProductGroupedProperties
import org.json.JSONObject

data class GiftCardShareDialogDisplayed(
  private val giftCardProductGroupedProperties: GiftCardProductGroupedProperties?,
  private val giftCardGroupedProperties: GiftCardGroupedProperties?,
  private val giftCardIdentificationGroupedProperties: GiftCardIdentificationGroupedProperties?,
) : AnalyticsEvent(eventName = "gift card share dialog displayed") {

  /**
   * All three holders must be set before properties are added. Each is nullable but asserted with
   * !!, so a missing one throws NullPointerException.
   */
  override fun addProperties(obj: JSONObject): JSONObject =
    obj.apply {
      giftCardProductGroupedProperties!!.writeTo(this)
      giftCardGroupedProperties!!.writeTo(this)
      giftCardIdentificationGroupedProperties!!.writeTo(this)
    }
}

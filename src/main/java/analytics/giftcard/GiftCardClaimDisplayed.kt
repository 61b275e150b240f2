/*
 * Describes the gift card claim displayed event, filling its JSON from the gift card product and
 * gift card property groups.
 */
package analytics.giftcard

import analytics.barcode.GiftCardGroupedProperties
import analytics4.AnalyticsEvent
import giftcard.properties.GiftCardProductGroupedProperties
import org.json.JSONObject

data class GiftCardClaimDisplayed(
    val giftCardProductGroupedProperties: GiftCardProductGroupedProperties?,
    val giftCardGroupedProperties: GiftCardGroupedProperties?,
) : AnalyticsEvent("gift card claim displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        // Both groups must be non-null here, because a null one makes !! throw
        // NullPointerException and any earlier write stays in place.
        giftCardProductGroupedProperties!!.writeTo(json)
        giftCardGroupedProperties!!.writeToJson(json)
        return json
    }

}

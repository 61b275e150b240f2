/*
 * Builds the analytics event shown when claiming a gift card fails, from the claim-failure, gift
 * card product and gift card property groups. addProperties writes the failure reason's label and
 * then lets the other two groups add their keys to the same JSONObject. equals, hashCode and
 * toString compare whole groups, not just the parts that get written.
 */
package giftcard3

import analytics.barcode.GiftCardGroupedProperties
import analytics4.AnalyticsEvent
import app.giftcard2.GiftCardClaimFailedGroupedProperties
import giftcard.properties.GiftCardProductGroupedProperties
import org.json.JSONObject

class GiftCardClaimFailureDisplayed(
    val giftCardClaimFailedGroupedProperties: GiftCardClaimFailedGroupedProperties,
    val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,
    val giftCardGroupedProperties: GiftCardGroupedProperties
) : AnalyticsEvent("gift card claim failure displayed") {
    override fun addProperties(json: JSONObject): JSONObject {
        // Only the reason label is read from the claim-failure group, so other data in that group
        // is not sent. It is put first, so a later group writing a "reason" key would replace it.
        json.put("reason", giftCardClaimFailedGroupedProperties.reason.label)
        giftCardProductGroupedProperties.writeTo(json)
        giftCardGroupedProperties.writeToJson(json)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftCardClaimFailureDisplayed) return false

        if (giftCardClaimFailedGroupedProperties != other.giftCardClaimFailedGroupedProperties) return false
        if (giftCardProductGroupedProperties != other.giftCardProductGroupedProperties) return false
        if (giftCardGroupedProperties != other.giftCardGroupedProperties) return false

        return true
    }

    override fun hashCode(): Int {
        var result = giftCardClaimFailedGroupedProperties.hashCode()
        result = 31 * result + giftCardProductGroupedProperties.hashCode()
        result = 31 * result + giftCardGroupedProperties.hashCode()
        return result
    }

    override fun toString(): String {
        return "GiftCardClaimFailureDisplayed(giftCardClaimFailedGroupedProperties=$giftCardClaimFailedGroupedProperties, giftCardProductGroupedProperties=$giftCardProductGroupedProperties, giftCardGroupedProperties=$giftCardGroupedProperties)"
    }
}

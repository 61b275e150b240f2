/*
 * Builds the "gift card scanning mode displayed" analytics event from three gift card property
 * groups. addProperties hands the same JSONObject to each group in turn, so each writes its own
 * keys, and then returns that object. equals, hashCode and toString all cover the three groups.
 */
package app.giftcard4

import analytics.barcode.GiftCardGroupedProperties
import analytics4.AnalyticsEvent
import giftcard.properties.GiftCardProductGroupedProperties
import org.json.JSONObject
import properties.giftcard.GiftCardIdentificationGroupedProperties

class GiftCardScanningModeDisplayed(
	private val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,
	private val giftCardGroupedProperties: GiftCardGroupedProperties,
	private val giftCardIdentificationGroupedProperties: GiftCardIdentificationGroupedProperties,
) : AnalyticsEvent(
	eventName = "gift card scanning mode displayed"
) {
	override fun addProperties(
		json: JSONObject
	): JSONObject {
		// The groups write into one shared object in a fixed order: product, then gift card, then
		// identification.
		giftCardProductGroupedProperties.writeTo(json)
		giftCardGroupedProperties.writeToJson(json)
		giftCardIdentificationGroupedProperties.addToJson(json)
		return json
	}

	override fun toString(): String {
		return "GiftCardScanningModeDisplayed(giftCardProductGroupedProperties=" +
			this.giftCardProductGroupedProperties + ", giftCardGroupedProperties=" +
			this.giftCardGroupedProperties + ", giftCardIdentificationGroupedProperties=" +
			this.giftCardIdentificationGroupedProperties + ")"
	}

	override fun equals(
		other: Any?
	): Boolean {
		return this === other || other is GiftCardScanningModeDisplayed
			&& this.giftCardProductGroupedProperties == other.giftCardProductGroupedProperties
			&& this.giftCardGroupedProperties == other.giftCardGroupedProperties
			&& this.giftCardIdentificationGroupedProperties == other.giftCardIdentificationGroupedProperties
	}

	override fun hashCode(): Int {
		// Folds the three hashes as (a * 31 + b) * 31 + c. For hashes 1, 2 and 3 this gives (31 +
		// 2) * 31 + 3 = 1026.
		return (giftCardProductGroupedProperties.hashCode() * 31 + giftCardGroupedProperties.hashCode()) * 31 + giftCardIdentificationGroupedProperties.hashCode()
	}
}

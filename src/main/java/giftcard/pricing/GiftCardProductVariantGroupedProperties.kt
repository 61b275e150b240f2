/*
 * Holds a gift card variant's denomination and price amounts with their currencies. It writes them
 * into a JSONObject under four space-separated keys and defines matching hashCode and toString.
 */
package giftcard.pricing

import org.json.JSONException
import org.json.JSONObject

data class GiftCardProductVariantGroupedProperties(
    val denominationAmount: Double,
    val priceAmount: Double,
    val denominationCurrency: String,
    val priceCurrency: String
) {
    /**
     * Each put replaces any existing value for that key. JSONObject.put throws JSONException for a
     * NaN or infinite amount, and then the remaining keys are not written.
     */
    @Throws(JSONException::class)
    fun putInto(json: JSONObject) {
        json.put("denomination amount", denominationAmount)
        json.put("denomination currency", denominationCurrency)
        json.put("price amount", priceAmount)
        json.put("price currency", priceCurrency)
    }

    /**
     * Hashes in a different order from the constructor but over all four properties, so equal
     * objects still hash equally.
     */
    override fun hashCode(): Int {
        var result = denominationAmount.hashCode()
        result = 31 * result + denominationCurrency.hashCode()
        result = 31 * result + priceAmount.hashCode()
        result = 31 * result + priceCurrency.hashCode()
        return result
    }

    override fun toString(): String =
        "GiftCardProductVariantGroupedProperties(denominationAmount=$denominationAmount, denominationCurrency=$denominationCurrency, priceAmount=$priceAmount, priceCurrency=$priceCurrency)"
}

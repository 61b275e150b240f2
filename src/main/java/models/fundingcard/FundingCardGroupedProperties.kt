/*
 * Holds optional funding card details and writes them into a JSON object.
 */
package models.fundingcard

import org.json.JSONObject

/**
 * Every field defaults to null, so callers can pass only the details they have.
 */
data class FundingCardGroupedProperties(
    val fundingCardIdentity: String? = null,
    val fundingCardId: String? = null,
    val fundingCardBrandIdentity: String? = null,
    val fundingCardBrandId: String? = null,
    val fundingCardBrandName: String? = null,
    val fundingCardMaskedPan: String? = null,
    val fundingCardExpiryYear: Double? = null,
    val fundingCardExpiryMonth: Double? = null,
    val fundingCardState: FundingCardState? = null,
) {
    /**
     * Any field that is null is omitted, because put with null removes the key.
     */
    fun putProperties(json: JSONObject) {
        json.put("funding card identity", fundingCardIdentity)
        json.put("funding card id", fundingCardId)
        json.put("funding card brand identity", fundingCardBrandIdentity)
        json.put("funding card brand id", fundingCardBrandId)
        json.put("funding card brand name", fundingCardBrandName)
        json.put("funding card masked pan", fundingCardMaskedPan)
        // org.json rejects NaN and infinite numbers, so such expiry values make put throw
        // JSONException.
        json.put("funding card expiry year", fundingCardExpiryYear)
        json.put("funding card expiry month", fundingCardExpiryMonth)
        // A null state gives a null value, so the "funding card state" key is left out.
        json.put("funding card state", fundingCardState?.value)
    }
}

/*
 * Gathers the properties that describe a card and copies them into a JSON object that an analytics
 * event passes in. These cover its identity, how its number was entered, its barcode data, and the
 * state of its points and card-linked coupon accounts. writeTo is its only behaviour: the caller
 * owns the JSONObject and the fields are added to it in place, so the same object can also collect
 * other property groups. Enum fields are written as their value strings.
 */
package card

import org.json.JSONObject

data class CardGroupedProperties(
    val cardIdentity: kotlin.String?,
    val cardId: kotlin.String?,
    val cardLabel: kotlin.String?,
    val hasCardPhoto: Boolean?,
    val hasCustomPic: Boolean?,
    val cardHasNotes: Boolean?,
    val storeFromOtherRegion: Boolean,
    val inputProviderId: kotlin.String?,
    val manualInput: Boolean,
    val inputType: InputType?,
    val inputBarcodeFormat: InputBarcodeFormat?,
    val showLeadingZero: Boolean?,
    val inputId: kotlin.String,
    val inputIdIsNumeric: Boolean,
    val inputIdLength: Int,
    val cardTypeIdentity: kotlin.String?,
    val badFormatErrorType: BadFormatErrorType?,
    val badFormat: Boolean,
    val barcodeFormat: BarcodeFormat?,
    val barcodeContent: kotlin.String,
    val barcodeId: kotlin.String,
    val formattedBarcodeId: kotlin.String,
    val customerId: kotlin.String?,
    val formattedCustomerId: kotlin.String?,
    val lorlaRaAvailable: Boolean,
    val pointsAccountState: PointsAccountState?,
    val currentPointsBalance: Double?,
    val numberOfTransactions: Int?,
    val currentMemberLevel: kotlin.String?,
    val cardLinkedCouponsLoginAvailable: Boolean,
    val cardLinkedCouponsAccountState: CardLinkedCouponsAccountState?,
    val numberOfCardLinkedCoupons: Int?,
    val numberOfActiveCardLinkedCoupons: Int?,
) {

    /**
     * The writer is changed in place and nothing is returned. With org.json, putting a null value
     * removes the key, so a nullable field left null is absent from the output rather than written
     * as JSON null. It also drops any entry the writer already had under that key.
     */
    fun writeTo(writer: JSONObject) {
        writer.apply {
            put("card identity", cardIdentity)
            put("card id", cardId)
            put("card label", cardLabel)
            put("has card photo", hasCardPhoto)
            put("has custom pic", hasCustomPic)
            put("card has notes", cardHasNotes)
            // Non-nullable Booleans such as this one use the primitive overload, so their keys are
            // always present.
            put("store from other region", storeFromOtherRegion)

            put("input provider id", inputProviderId)
            put("manual input", manualInput)
            // A safe call turns a null enum into null, which leaves the key out. For example,
            // inputType = null writes no "input type" entry, while InputType.OCR_SCANNER writes
            // "ocr scanner".
            put("input type", inputType?.value)
            put("input barcode format", inputBarcodeFormat?.value)
            put("show leading zero", showLeadingZero)

            // inputId, its numeric flag and its length are written as given; nothing here derives
            // one from another.
            put("input id", inputId)
            put("input id is numeric", inputIdIsNumeric)
            put("input id length", inputIdLength)

            put("card type identity", cardTypeIdentity)
            put("bad format error type", badFormatErrorType?.value)
            put("bad format", badFormat)
            put("barcode format", barcodeFormat?.value)
            put("barcode content", barcodeContent)
            put("barcode id", barcodeId)
            put("formatted barcode id", formattedBarcodeId)

            put("customer id", customerId)
            put("formatted customer id", formattedCustomerId)

            // The JSON key differs from the field name: lorlaRaAvailable is written under "points
            // login available".
            put("points login available", lorlaRaAvailable)
            put("points account state", pointsAccountState?.value)
            // org.json rejects non-finite numbers, so a NaN or infinite balance makes this put
            // throw JSONException; a null balance just omits the key.
            put("current points balance", currentPointsBalance)
            put("number of transactions", numberOfTransactions)
            put("current member level", currentMemberLevel)

            put("card linked coupons login available", cardLinkedCouponsLoginAvailable)
            put("card linked coupons account state", cardLinkedCouponsAccountState?.value)
            put("number of card linked coupons", numberOfCardLinkedCoupons)
            put("number of active card linked coupons", numberOfActiveCardLinkedCoupons)
        }
    }
}

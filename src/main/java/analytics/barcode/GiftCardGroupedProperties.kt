/*
 * Holds a flat, all-optional snapshot of a gift card's redemption details, grouped as general,
 * online, in-store and common, where codes, pins, barcode content and ids appear only as presence
 * flags, lengths and whether they are numeric. writeToJson copies every property into a
 * caller-supplied JSONObject under a space-separated, human-readable key, turning barcode format
 * enums into their formatName strings. A null property is not written as JSON null, because
 * org.json's put removes the key when the value is null. Nothing is validated or derived here; the
 * flags and lengths arrive already computed through the constructor.
 */
package analytics.barcode

import org.json.JSONObject

/**
 * Every property defaults to null, so a caller names only the ones it knows, and the data class's
 * equals and copy compare and clone all of them.
 */
data class GiftCardGroupedProperties(
    // General
    val giftCardDenominationAmount: Double? = null,
    val giftCardDenominationCurrency: String? = null,
    val expirationDate: String? = null,
    // Online
    val hasOnlineRedemptionCode: Boolean? = null,
    val onlineRedemptionCodeLength: Int? = null,
    val onlineRedemptionCodeIsNumeric: Boolean? = null,
    val hasOnlineRedemptionPin: Boolean? = null,
    val onlineRedemptionPinLength: Int? = null,
    val onlineRedemptionPinIsNumeric: Boolean? = null,
    val onlineRedemptionLink: String? = null,
    // In Store
    val inStoreRedemptionBarcodeFormat: BarcodeFormat2? = null,
    val hasInStoreRedemptionBarcodeContent: Boolean? = null,
    val inStoreRedemptionBarcodeContentLength: Int? = null,
    val inStoreRedemptionBarcodeContentIsNumeric: Boolean? = null,
    val hasInStoreRedemptionBarcodeId: Boolean? = null,
    val inStoreRedemptionBarcodeIdLength: Int? = null,
    val inStoreRedemptionBarcodeIdIsNumeric: Boolean? = null,
    val hasInStoreRedemptionFormattedBarcodeId: Boolean? = null,
    val inStoreRedemptionFormattedBarcodeIdLength: Int? = null,
    val inStoreRedemptionFormattedBarcodeIdIsNumeric: Boolean? = null,
    val hasInStoreRedemptionPin: Boolean? = null,
    val inStoreRedemptionPinLength: Int? = null,
    val inStoreRedemptionPinIsNumeric: Boolean? = null,
    // Both Types (Common)
    val hasCommonRedemptionCode: Boolean? = null,
    val commonRedemptionCodeLength: Int? = null,
    val commonRedemptionCodeIsNumeric: Boolean? = null,
    val hasCommonRedemptionPin: Boolean? = null,
    val commonRedemptionPinLength: Int? = null,
    val commonRedemptionPinIsNumeric: Boolean? = null,
    val commonRedemptionLink: String? = null,
    val commonRedemptionBarcodeFormat: BarcodeFormat? = null,
    val hasCommonRedemptionBarcodeContent: Boolean? = null,
    val commonRedemptionBarcodeContentLength: Int? = null,
    val commonRedemptionBarcodeContentIsNumeric: Boolean? = null,
    val hasCommonRedemptionBarcodeId: Boolean? = null,
    val commonRedemptionBarcodeIdLength: Int? = null,
    val commonRedemptionBarcodeIdIsNumeric: Boolean? = null,
    val hasCommonRedemptionFormattedBarcodeId: Boolean? = null,
    val commonRedemptionFormattedBarcodeIdLength: Int? = null,
    val commonRedemptionFormattedBarcodeIdIsNumeric: Boolean? = null
) {
    // Mutates the given object in place and returns nothing; a key already present in json is
    // replaced, or removed when the matching property is null, so call order against other writers
    // of the same keys matters.
    fun writeToJson(json: JSONObject) {
        // A denomination of NaN or infinity makes org.json throw JSONException here, aborting the
        // whole write before any other key is added.
        json.put("gift card denomination amount", giftCardDenominationAmount)
        json.put("gift card denomination currency", giftCardDenominationCurrency)
        json.put("expiration date", expirationDate)
        json.put("has online redemption code", hasOnlineRedemptionCode)
        json.put("online redemption code length", onlineRedemptionCodeLength)
        json.put("online redemption code is numeric", onlineRedemptionCodeIsNumeric)
        json.put("has online redemption pin", hasOnlineRedemptionPin)
        json.put("online redemption pin length", onlineRedemptionPinLength)
        json.put("online redemption pin is numeric", onlineRedemptionPinIsNumeric)
        json.put("online redemption link", onlineRedemptionLink)
        // Only the enum's formatName string is stored, not the enum itself; a null format drops
        // the key through the safe call.
        json.put("in store redemption barcode format", inStoreRedemptionBarcodeFormat?.formatName)
        json.put("has in store redemption barcode content", hasInStoreRedemptionBarcodeContent)
        json.put("in store redemption barcode content length", inStoreRedemptionBarcodeContentLength)
        json.put(
            "in store redemption barcode content is numeric",
            inStoreRedemptionBarcodeContentIsNumeric
        )
        json.put("has in store redemption barcode id", hasInStoreRedemptionBarcodeId)
        json.put("in store redemption barcode id length", inStoreRedemptionBarcodeIdLength)
        json.put("in store redemption barcode id is numeric", inStoreRedemptionBarcodeIdIsNumeric)
        json.put(
            "has in store redemption formatted barcode id",
            hasInStoreRedemptionFormattedBarcodeId
        )
        // Length and is-numeric keys are written independently of the matching has flag, so a
        // consumer can see a length without a true has flag if the caller set them that way.
        json.put(
            "in store redemption formatted barcode id length",
            inStoreRedemptionFormattedBarcodeIdLength
        )
        json.put(
            "in store redemption formatted barcode id is numeric",
            inStoreRedemptionFormattedBarcodeIdIsNumeric
        )
        json.put("has in store redemption pin", hasInStoreRedemptionPin)
        json.put("in store redemption pin length", inStoreRedemptionPinLength)
        json.put("in store redemption pin is numeric", inStoreRedemptionPinIsNumeric)
        // The common-group keys mirror the online and in-store ones with a "common" prefix, so a
        // consumer can read either group using the same key suffixes.
        json.put("has common redemption code", hasCommonRedemptionCode)
        json.put("common redemption code length", commonRedemptionCodeLength)
        json.put("common redemption code is numeric", commonRedemptionCodeIsNumeric)
        json.put("has common redemption pin", hasCommonRedemptionPin)
        json.put("common redemption pin length", commonRedemptionPinLength)
        json.put("common redemption pin is numeric", commonRedemptionPinIsNumeric)
        json.put("common redemption link", commonRedemptionLink)
        // Unlike the in-store field, this one is typed BarcodeFormat rather than BarcodeFormat2,
        // and its formatName is what lands in the JSON.
        json.put("common redemption barcode format", commonRedemptionBarcodeFormat?.formatName)
        json.put("has common redemption barcode content", hasCommonRedemptionBarcodeContent)
        json.put("common redemption barcode content length", commonRedemptionBarcodeContentLength)
        json.put(
            "common redemption barcode content is numeric",
            commonRedemptionBarcodeContentIsNumeric
        )
        json.put("has common redemption barcode id", hasCommonRedemptionBarcodeId)
        json.put("common redemption barcode id length", commonRedemptionBarcodeIdLength)
        json.put("common redemption barcode id is numeric", commonRedemptionBarcodeIdIsNumeric)
        json.put(
            "has common redemption formatted barcode id",
            hasCommonRedemptionFormattedBarcodeId
        )
        json.put(
            "common redemption formatted barcode id length",
            commonRedemptionFormattedBarcodeIdLength
        )
        // Last write; with every property null the call leaves json without any of these keys
        // rather than adding empty entries.
        json.put(
            "common redemption formatted barcode id is numeric",
            commonRedemptionFormattedBarcodeIdIsNumeric
        )
    }
}

/*
 * Loyalty card provider record: the name, input and keyboard types, visibility flag and lists are
 * required, while barcode format, formatting pattern and website may be null.
 */
package app.model

import offers.json.JsonValue

data class LoyaltyCardProvider(
    val commonSearchTerms: List<String>,
    val defaultBarcodeFormat: BarcodeFormat?,
    val formattingPattern: String?,
    val inputType: LoyaltyProviderInputType,
    val keyboardType: LoyaltyKeyboardType,
    val name: String,
    val regions: List<Region2>,
    val visibleInStoreList: Boolean,
    val website: String?,
    val unknownFields: Map<String, JsonValue>
)

/*
 * Holds nullable barcode content and format plus an optional map of JSON values.
 */
package app.model

import offers.json.JsonValue

data class IxteRenBarcode(
    val content: String?,
    val format: BarcodeFormat?,
    val unknownFields: Map<String, JsonValue>?,
)

/*
 * Every property has a default, so IxteRenCode() builds an empty instance with an empty map.
 */
package app.model

import offers.json.JsonValue

data class IxteRenCode(
    val barcode: IxteRenBarcode? = null,
    val value: String? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap(),
)

package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * BarcodeDetailKeys' five keys plus "code" and "redemption_link", sorted alphabetically.
 */
object BarcodeRedemptionKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader2.KeyOptions.keys(
            "barcode_content",
            "barcode_format",
            "barcode_id",
            "code",
            "formatted_barcode_id",
            "pin",
            "redemption_link",
        )
}

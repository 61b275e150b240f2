/*
 * Moshi options for seven barcode and redemption fields.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object BarcodeRedemptionKeys : Lambda<Any>(0), () -> Any {
    /**
     * Indices follow the alphabetical list, so code is 3, pin is 5 and redemption_link is 6.
     */
    override fun invoke() =
        JsonReader.Options.of(
            "barcode_content",
            "barcode_format",
            "barcode_id",
            "code",
            "formatted_barcode_id",
            "pin",
            "redemption_link",
        )
}

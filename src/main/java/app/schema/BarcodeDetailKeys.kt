/*
 * Moshi options for five barcode fields: selectName returns 0 for barcode_content through 4 for
 * pin, and -1 otherwise.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object BarcodeDetailKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader.Options.of(
            "barcode_content",
            "barcode_format",
            "barcode_id",
            "formatted_barcode_id",
            "pin",
        )
}

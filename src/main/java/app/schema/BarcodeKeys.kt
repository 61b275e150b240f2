/*
 * Builds Moshi JsonReader.Options where selectName maps barcode to 0 and value to 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object BarcodeKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "barcode",
        "value"
    )
}

package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * barcode and value in alphabetical order, so value sorts last.
 */
object BarcodeKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "barcode",
        "value"
    )
}

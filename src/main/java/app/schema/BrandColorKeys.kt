/*
 * Returns new Moshi JsonReader.Options over five colour and logo names; moving an entry changes
 * the index selectName reports for it.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object BrandColorKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "brand_color",
        "brand_color_on_black",
        "brand_color_on_white",
        "contrast_color",
        "logo_reference"
    )
}

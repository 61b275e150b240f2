/*
 * Builds Moshi JsonReader.Options over four theme names, indexed in list order from
 * interactable_elements_color_scheme at 0 to product_name at 3.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ProductThemeKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "interactable_elements_color_scheme",
        "logo",
        "logo_color_scheme",
        "product_name"
    )
}

/*
 * Builds Moshi options for ten card display fields, from analytics through terms_text.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object CardDisplayKeys : Lambda<Any>(0), () -> Any {
    /**
     * Positions follow list order, so logo is 4, redemption_details is 7 and terms_text is 9.
     */
    override fun invoke() =
        JsonReader.Options.of(
            "analytics",
            "denomination",
            "expiration_date",
            "interactable_elements_color_scheme",
            "logo",
            "logo_color_scheme",
            "product_name",
            "redemption_details",
            "terms_link",
            "terms_text",
        )
}

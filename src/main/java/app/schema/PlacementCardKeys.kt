/*
 * Builds Moshi JsonReader.Options over thirteen card and placement names; selectName returns each
 * name's list position, or -1 when no name matches.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object PlacementCardKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    /**
     * For example, analytics is 0, placements is 7 and visibility is 12.
     */
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "analytics",
        "code",
        "color_scheme",
        "description",
        "image",
        "issuer",
        "location_notifications",
        "placements",
        "reveal_button_text",
        "terms_and_conditions",
        "title",
        "validity",
        "visibility"
    )
}

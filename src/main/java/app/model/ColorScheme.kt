/*
 * Holds two optional RgbColor values, primary and on-primary, plus a nullable map of extra JSON
 * values keyed by string.
 */
package app.model

import offers.json.JsonValue

data class ColorScheme(
    val colorOnPrimary: RgbColor?,
    val colorPrimary: RgbColor?,
    val unknownFields: Map<String, JsonValue>?
) {
    // Field names are written in snake_case.
    override fun toString(): String =
        "ColorScheme(color_on_primary=$colorOnPrimary, color_primary=$colorPrimary, unknownFields=$unknownFields)"
}

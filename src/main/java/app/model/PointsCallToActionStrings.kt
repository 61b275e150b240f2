/*
 * Holds three optional localized overrides for button text, hint text and hint title. Any extra
 * JSON values are kept in unknownFields.
 */
package app.model

import offers.json.JsonValue

/**
 * Each override defaults to null and unknownFields defaults to empty, so callers pass only the
 * overrides they need.
 */
data class PointsCallToActionStrings(
    val buttonTextOverride: LanguageLocalizedString? = null,
    val hintTextOverride: LanguageLocalizedString? = null,
    val hintTitleOverride: LanguageLocalizedString? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap()
) {
    override fun toString(): String =
        "PointsCallToActionStrings(button_text_override=$buttonTextOverride, " +
            "hint_text_override=$hintTextOverride, hint_title_override=$hintTitleOverride, " +
            "unknownFields=$unknownFields)"
}

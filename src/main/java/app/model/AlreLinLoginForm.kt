/*
 * Holds two optional localized text overrides and extra JSON values, with an empty no-argument
 * constructor.
 */
package app.model

import offers.json.JsonValue

public data class AlreLinLoginForm(
    public val disclaimerTextOverride: LanguageLocalizedString?,
    public val introductionTextOverride: LanguageLocalizedString?,
    public val unknownFields: Map<String, JsonValue>
) {
    /**
     * Leaves both overrides null and the extra-field map empty.
     */
    public constructor() : this(
        disclaimerTextOverride = null,
        introductionTextOverride = null,
        unknownFields = emptyMap()
    )

    /**
     * Prints snake_case keys rather than the property names.
     */
    override fun toString(): String =
        "AlreLinLoginForm(disclaimer_text_override=$disclaimerTextOverride, " +
            "introduction_text_override=$introductionTextOverride, unknownFields=$unknownFields)"
}

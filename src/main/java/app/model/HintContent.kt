/*
 * Holds a hint's optional localized texts and illustration, keeping JSON fields that map to no
 * property in unknownFields.
 */
package app.model

import app.schema.JsonValue

/**
 * Every property defaults to null or an empty map, so HintContent() is an empty hint.
 */
data class HintContent(
    val acceptButtonTitle: LanguageLocalizedString? = null,
    val dismissButtonTitle: LanguageLocalizedString? = null,
    val illustration: HintIllustration? = null,
    val message: LanguageLocalizedString? = null,
    val title: LanguageLocalizedString? = null,
    val unknownFields : Map<String, JsonValue> = mapOf()
) {
    /**
     * Prints snake_case field labels, not the Kotlin property names a data class prints by
     * default.
     */
    override fun toString(): String =
        "HintContent(accept_button_title=$acceptButtonTitle, dismiss_button_title=$dismissButtonTitle, " +
            "illustration=$illustration, message=$message, title=$title, unknownFields=$unknownFields)"
}

/*
 * Holds two optional localized text overrides. Every property has a default, so LorlaRaForm()
 * builds an empty instance.
 */
package app.model

import offers.json.JsonValue

data class LorlaRaForm(

    val disclaimer_text_override : LanguageLocalizedString? = null,

    val introduction_text_override : LanguageLocalizedString? = null,

    val unknownFields: Map<String, JsonValue> = emptyMap()

)

/*
 * Holds optional localized disclaimer and introduction text overrides plus an unknownFields map
 * that defaults to empty.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class LorlaRaForm(
        val disclaimer_text_override: LanguageLocalizedString? = null,
        val introduction_text_override: LanguageLocalizedString? = null,
        val unknownFields: Map<String, UnknownValue> = emptyMap()
)

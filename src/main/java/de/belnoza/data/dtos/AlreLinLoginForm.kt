/*
 * Optional text overrides for a login form; both default to null, and unknownFields defaults to an
 * empty map.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class AlreLinLoginForm(
        val disclaimer_text_override: LanguageLocalizedString? = null,
        val introduction_text_override: LanguageLocalizedString? = null,
        val unknownFields: Map<String, UnknownValue> = emptyMap())

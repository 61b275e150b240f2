package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * Optional text overrides for a points call to action.
 */
data class PointsCallToActionStrings(
    val button_text_override: de.belnoza.data.dtos.LanguageLocalizedString?= null,
    val hint_text_override: de.belnoza.data.dtos.LanguageLocalizedString?= null,
    val hint_title_override: de.belnoza.data.dtos.LanguageLocalizedString?= null,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)

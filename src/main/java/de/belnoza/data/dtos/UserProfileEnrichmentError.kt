/*
 * A required localized message with an optional display position; unrecognized fields default to
 * an empty map.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

public data class UserProfileEnrichmentError(
    public val display_at_position: UserProfileEnrichmentErrorPosition? = null,
    public val message: LanguageLocalizedString,
    public val unknownFields: Map<String, UnknownValue> = mapOf()
)

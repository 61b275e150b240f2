/*
 * Holds a member level and its name, both as LanguageLocalizedString, plus extra fields.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

public data class PointsMemberLevel(
    public val level: LanguageLocalizedString,
    public val name: LanguageLocalizedString,
    public val unknownFields: Map<String, UnknownValue> = emptyMap()
)

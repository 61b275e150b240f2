/*
 * Identifies a member level by a plain string key, with a localized name and extra fields.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

public data class PointsMemberLevelSpec(
    public val member_level_key: String,
    public val name: LanguageLocalizedString,
    public val unknownFields: Map<String, UnknownValue> = emptyMap()
)

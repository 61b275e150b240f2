/*
 * Holds a points member level and its name as language-localized strings, with unknown JSON
 * entries kept aside; these three values drive equals, hashCode and toString.
 */
package app.model

import offers.json.JsonValue

class PointsMemberLevel(
        val level: LanguageLocalizedString?,
        val name: LanguageLocalizedString?,

        val unknownFields: Map<String, JsonValue>?
) {

    /**
     * Level and name compare through LanguageLocalizedString.equals, and a null unknownFields
     * differs from an empty map.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is PointsMemberLevel -> false
        level != other.level -> false
        name != other.name -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = level?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("PointsMemberLevel")
        append("(level=$level, ")
        append("name=$name, ")
        append("unknownFields=$unknownFields)")
    }

}

/*
 * Describes a member level by its key string and localized name, with unknown JSON entries kept
 * aside, and compares, hashes and prints by those three values.
 */
package app.model

import offers.json.JsonValue

class PointsMemberLevelSpec(
        val memberLevelKey: String?,
        val name: LanguageLocalizedString?,

        val unknownFields: Map<String, JsonValue>?
) {

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is PointsMemberLevelSpec -> false
        memberLevelKey != other.memberLevelKey -> false
        name != other.name -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    /**
     * With only the key set, the hash is the key's hash times 961, and overflow wraps.
     */
    override fun hashCode(): Int {
        var result = memberLevelKey?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the key as member_level_key and shows null for any absent value.
     */
    override fun toString(): String = buildString {
        append("PointsMemberLevelSpec")
        append("(member_level_key=$memberLevelKey, ")
        append("name=$name, ")
        append("unknownFields=$unknownFields)")
    }

}

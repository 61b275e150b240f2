package app.model

import app.schema.JsonValue

/**
 * Analytics associated with a hint.
 * @property identity The identity.
 * @property name The name.
 * @property source The source of the hint.
 * @property unknownFields Fields that are not part of the schema.
 */
class HintAnalytics(
    val identity: String? = null,
    val name: String? = null,
    val source: HintSource? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap(),
) {
    /**
     * Every property has a default, so HintAnalytics() is valid; two such instances are equal and
     * both hash to 0.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
            (
                other is HintAnalytics &&
                    identity == other.identity &&
                    name == other.name &&
                    source == other.source &&
                    unknownFields == other.unknownFields
                )

    override fun hashCode(): Int {
        var result = identity?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        // The source adds the hash of its value string, not its own hashCode.
        result = 31 * result + (source?.value?.hashCode() ?: 0)
        // unknownFields is never null here, so no null fallback is needed.
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String =
        "HintAnalytics(identity=$identity, name=$name, source=$source, unknownFields=" +
            "$unknownFields)"

}

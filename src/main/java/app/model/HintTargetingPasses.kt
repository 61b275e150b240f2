/*
 * Holds an optional usage-limit range, an optional availability flag and any unrecognized JSON
 * fields, and compares, hashes and prints instances by all three.
 */
package app.model

import app.schema.JsonValue

/**
 * Targeted offers usage limits.
 */
class HintTargetingPasses(
    /**
     * Range of targeted offers usage limit.
     */
    val passesCount: Range? = null,
    /**
     * Boolean value indicating if any passes are available at the moment.
     */
    val isAvailable: Boolean? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap(),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HintTargetingPasses) return false

        return this.isAvailable == other.isAvailable &&
            this.passesCount == other.passesCount &&
            this.unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var hash = 0
        // Folds fields in a fixed order, multiplying by 31 each step, with null counting as 0. For
        // example, with both values null and an empty map the hash is 31*(31*0+0)+0 = 0, because
        // an empty map hashes to 0.
        hash = 31 * hash + (this.isAvailable?.hashCode() ?: 0)
        hash = 31 * hash + (this.passesCount?.hashCode() ?: 0)
        hash = 31 * hash + (unknownFields.hashCode())
        return hash
    }

    override fun toString() =
        "HintTargetingPasses(" +
            "is_available=$isAvailable, " +
            "passes_count=$passesCount, " +
            "unknownFields=${unknownFields})"
}

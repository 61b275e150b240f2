/*
 * Holds one achievement requirement: a type and a total fulfillment count, plus any extra JSON
 * entries kept in unknownFields. Equality, hashing and printing all cover these three values.
 */
package app.model

import offers.json.JsonValue

class AchievementRequirement(
        val requirementType: AchievementRequirementType?,
        val totalFulfillmentCount: Long?,

        val unknownFields: Map<String, JsonValue>?
) {

    /**
     * A null unknownFields never equals an empty map, so those two read as different requirements.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is AchievementRequirement -> false
        requirementType != other.requirementType -> false
        totalFulfillmentCount != other.totalFulfillmentCount -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    /**
     * Works out to 961 × type hash + 31 × count hash + fields hash, with each null counting as 0
     * and Int overflow wrapping.
     */
    override fun hashCode(): Int {
        var result = requirementType?.hashCode() ?: 0
        result = 31 * result + (totalFulfillmentCount?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("AchievementRequirement")
        append("(requirement_type=$requirementType, ")
        append("total_fulfillment_count=$totalFulfillmentCount, ")
        append("unknownFields=$unknownFields)")
    }

}

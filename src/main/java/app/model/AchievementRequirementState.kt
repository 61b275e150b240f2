/*
 * Pairs an achievement reference with its requirement state type and keeps extra JSON entries in
 * unknownFields; equality, hash and text form all use these three values.
 */
package app.model

import offers.json.JsonValue

class AchievementRequirementState(
        val achievementReference: AchievementReference?,
        val state: AchievementRequirementStateType?,

        val unknownFields: Map<String, JsonValue>?
) {

    /**
     * The state compares through AchievementRequirementStateType.equals, which matches on the
     * string value alone.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is AchievementRequirementState -> false
        achievementReference != other.achievementReference -> false
        state != other.state -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    /**
     * With all three values null the hash is 0, because each absent value adds 0.
     */
    override fun hashCode(): Int {
        var result = achievementReference?.hashCode() ?: 0
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("AchievementRequirementState")
        append("(achievement_reference=$achievementReference, ")
        append("state=$state, ")
        append("unknownFields=$unknownFields)")
    }

}

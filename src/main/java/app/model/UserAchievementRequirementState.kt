/*
 * Pairs an achievement reference with its requirement state. Unlike the claim state, the reference
 * and unknownFields may be null here.
 */
package app.model

import offers.json.JsonValue

data class UserAchievementRequirementState(
    val achievementReference: AchievementReference?,
    val state: AchievementRequirementStateType?,
    val unknownFields: Map<String, JsonValue>?
) {
    override fun toString() =
        "UserAchievementRequirementState(achievement_reference=$achievementReference, state=$state, " +
            "unknownFields=$unknownFields)"
}

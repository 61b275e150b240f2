/*
 * Pairs a required achievement reference with its claim state, which may be null, plus any
 * unmapped JSON fields.
 */
package app.model

import offers.json.JsonValue

data class UserAchievementClaimState(
    val achievementReference: AchievementReference,
    val state: AchievementClaimStateType?,
    val unknownFields: Map<String, JsonValue>
) {
    /**
     * Prints the reference under a snake_case key.
     */
    override fun toString() =
        "UserAchievementClaimState(achievement_reference=$achievementReference, state=$state, " +
            "unknownFields=$unknownFields)"
}

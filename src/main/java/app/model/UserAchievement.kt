/*
 * Carries one achievement's action, claimable credits, plain and fulfilled texts, requirement and
 * weight, each nullable, plus a map of extra JSON values.
 */
package app.model

import offers.json.JsonValue
import java.math.BigDecimal

data class UserAchievement(
    val action: AchievementAction?,
    val claimableCredits: Long?,
    val description: LanguageLocalizedString?,
    val descriptionFulfilled: LanguageLocalizedString?,
    val requirement: AchievementRequirement?,
    val title: LanguageLocalizedString?,
    val titleFulfilled: LanguageLocalizedString?,
    val weight: BigDecimal?,
    val unknownFields: Map<String, JsonValue>,
) {
    /**
     * Prints snake_case labels such as claimable_credits and title_fulfilled for multiword fields,
     * so the printed names differ from the Kotlin properties.
     */
    override fun toString(): String =
        "UserAchievement(action=$action, claimable_credits=$claimableCredits, description=$description, " +
            "description_fulfilled=$descriptionFulfilled, requirement=$requirement, title=$title, " +
            "title_fulfilled=$titleFulfilled, weight=$weight, unknownFields=$unknownFields)"
}

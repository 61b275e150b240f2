/*
 * Holds one achievement's display text, action, requirement, claimable credits and weight. Every
 * property is nullable, and unknownFields keeps any extra JSON values that the typed properties
 * don't cover.
 */
package app.model

import offers.json.JsonValue
import java.math.BigDecimal

data class Achievement(
    val action: AchievementAction?,
    val claimableCredits: Long?,
    val description: LanguageLocalizedString?,
    val descriptionFulfilled: LanguageLocalizedString?,
    val requirement: AchievementRequirement?,
    val title: LanguageLocalizedString?,
    val titleFulfilled: LanguageLocalizedString?,
    val weight: BigDecimal?,
    val unknownFields: Map<String, JsonValue>?,
) {
    /**
     * Labels description_fulfilled, title_fulfilled and claimable_credits in snake_case, unlike
     * their property names. equals and hashCode are still the data-class ones, so unknownFields
     * takes part in comparison.
     */
    override fun toString(): String =
        "Achievement(action=$action, claimable_credits=$claimableCredits, " +
            "description=$description, description_fulfilled=$descriptionFulfilled, " +
            "requirement=$requirement, title=$title, title_fulfilled=$titleFulfilled, " +
            "weight=$weight, unknownFields=$unknownFields)"
}

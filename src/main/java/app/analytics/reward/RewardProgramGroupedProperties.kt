/*
 * Optional reward title, description and validity bounds, all kept as strings and defaulting to
 * null.
 */
package app.analytics.reward

data class RewardProgramGroupedProperties(
    val rewardTitle: String? = null,
    val rewardDescription: String? = null,
    val rewardValidFrom: String? = null,
    val rewardValidTo: String? = null
)

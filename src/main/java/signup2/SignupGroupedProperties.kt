/*
 * Immutable value holder for a signup campaign identifier, compared by value.
 */
package signup2

data class SignupGroupedProperties(
    val signupCampaignId: String,
)

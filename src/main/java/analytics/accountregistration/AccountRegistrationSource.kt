/*
 * Where a registration started. Each text is written verbatim as the "source" property, and the
 * two wall entries' texts differ from their constant names.
 */
package analytics.accountregistration

enum class AccountRegistrationSource(
    val text: String,
) {
    ACCOUNT(text = "account"),
    GIFT_CARDS(text = "giftCards"),
    ONBOARDING(text = "onboarding"),
    SIGNUP_WALL(text = "pelreVex"),
    MIGRATION_WALL(text = "renviZa")
}

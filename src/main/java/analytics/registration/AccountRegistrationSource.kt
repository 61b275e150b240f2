/*
 * Registration entry points; the tracked value can differ from the constant name.
 */
package analytics.registration

enum class AccountRegistrationSource(val value: String) {
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex"),
    MIGRATION_WALL("renviZa")
}

/*
 * Maps each registration source to the string written into analytics properties.
 */
package app.analytics.mfa

enum class AccountRegistrationMfaSource(val value: String) {
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex"),
    MIGRATION_WALL("renviZa")
}

/*
 * Lists registration entry points, each paired with the string sent to analytics.
 */
package app.account.registration

enum class RegistrationSource(val value: String) {
    ACCOUNT("account"), GIFT_CARDS("giftCards"), ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex"), MIGRATION_WALL("renviZa")
}

/*
 * Lists registration sources, each with the label string sent as an analytics property.
 */
package analytics.account

enum class RegistrationSource(val label: String) {
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex"),
    MIGRATION_WALL("renviZa")
}

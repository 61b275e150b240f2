/*
 * Maps each display source to the exact string sent in analytics.
 */
package app.analytics.account

enum class DisplaySource(val value: String) {
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex"),
    MIGRATION_WALL("renviZa")
}

/*
 * Login sources whose value strings fill the login event's source property.
 */
package analytics.account

enum class AccountLoginSource(val value: String) {
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex"),
}

/*
 * Display sources for account screens, each with the string value written into analytics events.
 */
package account2

enum class AccountDisplaySource(val value: kotlin.String) {
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex"),
}

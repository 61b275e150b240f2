/*
 * Lists the login sources, each with the string sent as "source".
 */
package events.account

enum class LoginSource(val value: String) {
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex"),
}

/*
 * Lists where a login can start, each with the text reported under the source key.
 */
package account.login

enum class LoginSource(val analyticsName: String) {
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex");
}

/*
 * Lists where a login can start; each label is sent as an event's source property.
 */
package account3

enum class LoginSource(val label: String) {
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex")
}

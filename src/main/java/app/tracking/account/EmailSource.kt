/*
 * Maps each email registration source to the string written as its property value.
 */
package app.tracking.account

enum class EmailSource(val value: String) {
        ACCOUNT("account"),
        GIFT_CARDS("giftCards"),
        ONBOARDING("onboarding"),
        SIGNUP_WALL("pelreVex"),
}

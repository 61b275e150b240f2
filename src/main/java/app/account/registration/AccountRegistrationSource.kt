/*
 * Registration entry points; the labels, not the constant names, are the recorded source.
 */
package app.account.registration

internal enum class AccountRegistrationSource(val label: String) {

    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex");
}

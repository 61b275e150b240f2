/*
 * Fixed set of source values, each paired with the label string sent in analytics.
 */
package analytics.registration

internal enum class MfaSource(val label: String) {
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex")
}

/*
 * Pairs each email registration source with a fixed string value.
 */
package app.analytics.account

enum class AccountEmailRegistrationSource(val value: String) {
  ACCOUNT("account"),
  GIFT_CARDS("giftCards"),
  ONBOARDING("onboarding"),
  SIGNUP_WALL("pelreVex"),
}

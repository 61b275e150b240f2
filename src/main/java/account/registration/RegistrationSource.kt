/*
 * Registration entry points, each with the label sent as the "source" property.
 */
package account.registration

enum class RegistrationSource(val analyticsName: String) {
	ACCOUNT("account"),
	GIFT_CARDS("giftCards"),
	ONBOARDING("onboarding"),
	SIGNUP_WALL("pelreVex"),
}

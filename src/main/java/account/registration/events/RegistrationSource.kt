/*
 * Registration entry points, each mapped to the string reported as the source property.
 */
package account.registration.events

enum class RegistrationSource(val value: String) {
	ACCOUNT("account"),
	GIFT_CARDS("giftCards"),
	ONBOARDING("onboarding"),
	SIGNUP_WALL("pelreVex"),
	MIGRATION_WALL("renviZa")
}

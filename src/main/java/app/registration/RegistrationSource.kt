package app.registration

/**
 * Values mix styles, such as giftCards and pelreVex, and are sent exactly as written.
 */
enum class RegistrationSource(
	val value: String,
) {
	ACCOUNT("account"),
	GIFT_CARDS("giftCards"),
	ONBOARDING("onboarding"),
	SIGNUP_WALL("pelreVex")
}

/*
 * Lists sign-up methods, each with the lowercase string written to events.
 */
package app.registration

enum class RegistrationMethod(
	val value: String,
) {
	KLARNA("klarna"),
	APPLE("apple"),
	GOOGLE("google"),
	FACEBOOK("facebook"),
	EMAIL("email")
}

/*
 * Registration methods, each mapped to the lowercase string sent as the method property.
 */
package account.registration.events

enum class RegistrationMethod(val value: String) {
	KLARNA("klarna"),
	APPLE("apple"),
	GOOGLE("google"),
	FACEBOOK("facebook"),
	EMAIL("email")
}

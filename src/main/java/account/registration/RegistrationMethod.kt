/*
 * Registration methods, each with the label sent as the event's "method" property.
 */
package account.registration

enum class RegistrationMethod(val analyticsName: String) {
	KLARNA("klarna"),
	APPLE("apple"),
	GOOGLE("google"),
	FACEBOOK("facebook"),
	EMAIL("email"),
}

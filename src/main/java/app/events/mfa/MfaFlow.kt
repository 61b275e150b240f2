/*
 * Lists MFA flows, each with the label reported as the source of verification failure events.
 */
package app.events.mfa

enum class MfaFlow(val label: String) {
	DELETE_ACCOUNT("delete account"),
	CHANGE_PHONE_NUMBER("change phone number"),
	CHANGE_SIGN_IN_METHOD("change sign in method")
}

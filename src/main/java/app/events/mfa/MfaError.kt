/*
 * Lists MFA error kinds, each with the text sent as the error property of verification failure
 * events.
 */
package app.events.mfa

enum class MfaError(val description: String) {
	UNKNOWN_ERROR("unknown error"),
	VALIDATION_BAD_MFA("validation bad mfa"),
	VALIDATION_UNKNOWN_PROCESS_ID("validation unknown process id"),
	VALIDATION_PROCESS_EXPIRED("validation process expired")
}

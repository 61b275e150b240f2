/*
 * Error kinds for the phone-number change flow, each mapped to the readable string sent as the
 * error property.
 */
package phone.number.errors

enum class PhoneNumberError(val value: String) {
	UNKNOWN_ERROR("unknown error"),
	ALREADY_CLAIMED("already claimed"),
	ALREADY_SETUP("already setup"),
	VALIDATION_BAD_MFA("validation bad mfa"),
	VALIDATION_UNKNOWN_PROCESS_ID("validation unknown process id"),
	VALIDATION_PROCESS_EXPIRED("validation process expired"),
}

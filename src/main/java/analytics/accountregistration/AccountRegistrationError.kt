/*
 * Lists the ways an account registration can fail. Each entry's text is the lowercase value that
 * AccountRegistrationFailed writes as its "error" property.
 */
package analytics.accountregistration

enum class AccountRegistrationError(
    val text: String,
) {
    UNKNOWN_ERROR("unknown error"),
    CONFLICT_ERROR("conflict error"),

    ALREADY_CLAIMED("already claimed"),
    ALREADY_SETUP("already setup"),

    BAD_REQUEST("bad request"),
    VALIDATION_ERROR("validation error"),

    /**
     * The VALIDATION_ entries below give finer reasons than the general VALIDATION_ERROR. Each
     * text is the constant name lowercased, with spaces for underscores.
     */
    VALIDATION_BAD_OTP("validation bad otp"),
    VALIDATION_UNKNOWN_PROCESS_ID("validation unknown process id"),
    VALIDATION_PROCESS_EXPIRED("validation process expired"),
    VALIDATION_WRONG_USER("validation wrong user"),
    VALIDATION_REGISTERED_FOR_OTHER_USER("validation registered for other user"),
    VALIDATION_ALREADY_EXISTS_FOR_THIS_USER("validation already exists for this user"),
}

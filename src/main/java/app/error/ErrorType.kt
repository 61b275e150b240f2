package app.error

/**
 * Why an account login or validation step failed; reported with the account login events.
 */
enum class ErrorType {
    VALIDATION_ERROR,
    VALIDATION_BAD_OTP,
    VALIDATION_PROCESS_EXPIRED,
    VALIDATION_UNKNOWN_PROCESS_ID,
    VALIDATION_WRONG_USER,
    BAD_REQUEST,
    UNKNOWN_ERROR
}

package linkerror

/**
 * Why a recovery-credential change failed; value is written to analytics.
 */
enum class EventDetails(val value: String) {
    ALREADY_CLAIMED("already claimed"),
    ALREADY_SETUP("already setup"),
    UNAUTHORIZED_ERROR("unauthorized error"),
    UNKNOWN_ERROR("unknown error"),
    VALIDATION_ERROR("validation error"),
    BAD_OTP("bad otp"),
    PROCESS_EXPIRED("process expired"),
}

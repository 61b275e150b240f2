/*
 * Failure reasons for a login-method change; AccountChangeLoginFailed records the label, not the
 * constant name, as its error.
 */
package app.account.login

internal enum class AccountChangeLoginError(val label: String) {
    UNKNOWN_ERROR("unknown error"),
    UNAUTHORIZED_ERROR("unauthorized error"),
    ALREADY_CLAIMED("already claimed"),
    ALREADY_SETUP("already setup"),
    VALIDATION_ERROR("validation error"),
    BAD_OTP("bad otp"),
    PROCESS_EXPIRED("process expired"),
}

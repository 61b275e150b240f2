package verification

/**
 * Failures of a phone-number verification request that the setup screen reports with their own
 * messages.
 */
sealed class PhoneVerificationError(message: String? = null) : Exception(message) {
    /** Too many verification requests for this number or account. */
    class RateLimited(message: String? = null) : PhoneVerificationError(message)

    /** The token sent with the request was not accepted. */
    class InvalidToken(message: String? = null) : PhoneVerificationError(message)
}

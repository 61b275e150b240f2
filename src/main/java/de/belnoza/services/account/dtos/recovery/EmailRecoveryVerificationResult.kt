/*
 * Outcome of verifying an email recovery: only Success carries data, a restore token string. Each
 * error case is a singleton object with no payload, and the sealed hierarchy lets a when
 * expression cover every case.
 */
package de.belnoza.services.account.dtos.recovery

sealed class EmailRecoveryVerificationResult {
    data class Success(val restoreToken: String) : EmailRecoveryVerificationResult()
    object Error : EmailRecoveryVerificationResult()
    object BadOtpError : EmailRecoveryVerificationResult()
    object UnknownProcessIdError : EmailRecoveryVerificationResult()
    object ProcessExpiredError : EmailRecoveryVerificationResult()
    object WrongUserError : EmailRecoveryVerificationResult()
    object NotFoundError : EmailRecoveryVerificationResult()
}

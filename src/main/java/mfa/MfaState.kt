/*
 * Sealed set of MFA flow states; only Error carries data, a nullable message.
 */
package mfa

/**
 * Adding a case forces every exhaustive when over MfaState to handle it.
 */
sealed class MfaState {
    object Loading : MfaState()
    object Cancelled : MfaState()
    object Verified : MfaState()
    object Resending : MfaState()
    object TimedOut : MfaState()
    object NetworkError2 : MfaState()
    object Submitting : MfaState()
    object Succeeded : MfaState()
    object Closed : MfaState()
    object Retry : MfaState()
    data class Error(val msg: String?) : MfaState()
}

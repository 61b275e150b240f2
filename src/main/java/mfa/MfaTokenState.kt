/*
 * Token-fetch states; MfaToken carries the token string, Error an optional message.
 */
package mfa

sealed class MfaTokenState {
    object Loading : MfaTokenState()
    object Cancelled : MfaTokenState()
    object Verified : MfaTokenState()
    data class MfaToken(val mfaToken: String) : MfaTokenState()
    object TimedOut : MfaTokenState()
    object Closed : MfaTokenState()
    data class Error(val msg: String?) : MfaTokenState()
}

/*
 * MFA token flow states. The token string arrives only in the MfaToken case, Error carries an
 * optional message, and the rest are singletons.
 */
package mfa.model

sealed class MfaTokenState {
    object MfaTokenIdle : MfaTokenState()
    object MfaTokenStarted : MfaTokenState()
    object MfaTokenSent : MfaTokenState()
    object MfaTokenVerified : MfaTokenState()
    object MfaTokenExpired : MfaTokenState()
    data class Error(val msg: String?) : MfaTokenState()
    data class MfaToken(val mfaToken: String) : MfaTokenState()
}

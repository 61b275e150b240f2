/*
 * Either idle or an Error holding an Int errorStringRes instead of a message string.
 */
package mfa.model

sealed class MfaResult {
    object MfaResultIdle : MfaResult()
    data class Error(val errorStringRes: Int) : MfaResult()
}

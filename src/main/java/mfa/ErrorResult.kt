/*
 * Either an Error carrying an Int, or Empty meaning no error.
 */
package mfa

sealed class ErrorResult {
    data class Error(val errorStringRes: Int) : ErrorResult()
    object Empty : ErrorResult()
}

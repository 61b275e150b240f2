/*
 * Sealed error type with two singleton cases, NotReceivedError and TimeoutError.
 */
package sms

sealed class SmsError : Error() {
    object NotReceivedError : SmsError()
    object TimeoutError : SmsError()
}

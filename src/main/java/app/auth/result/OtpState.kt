/*
 * Closed set of OTP states: six singleton cases, Error with an optional message, and OtpRequested,
 * which holds a non-null process id.
 */
package app.auth.result

sealed class OtpState {
    object OtpStateA : OtpState()
    object OtpStateB : OtpState()
    object OtpStateD : OtpState()
    object OtpStateE : OtpState()
    object OtpStateG : OtpState()
    object OtpStateH : OtpState()
    data class Error(val msg: String?) : OtpState()
    data class OtpRequested(val processId: String) : OtpState()

}

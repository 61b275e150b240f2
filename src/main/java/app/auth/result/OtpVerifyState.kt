/*
 * Closed set of OTP verification states: seven singleton cases plus Error with an optional
 * message. Because Error is a data class, two Error values with equal messages compare equal.
 */
package app.auth.result

sealed class OtpVerifyState {
    object OtpVerifyStateA : OtpVerifyState()
    object OtpVerifyStateG : OtpVerifyState()
    object OtpVerifyStateC : OtpVerifyState()
    object OtpVerifyStateD : OtpVerifyState()
    object OtpVerifyStateE : OtpVerifyState()
    object OtpVerifyStateF : OtpVerifyState()
    object OtpVerifyStateH : OtpVerifyState()
    data class Error(val msg: String?) : OtpVerifyState()

}

/*
 * Steps of an OTP flow. Only OtpRequested carries data, a process id and a masked phone number,
 * and Error holds an optional message.
 */
package mfa.model

sealed class MfaOtpState {
    object OtpStarted : MfaOtpState()
    object OtpSent : MfaOtpState()
    data class OtpRequested(val processId: String, val maskedPhoneNumber: String) : MfaOtpState()
    object OtpVerified : MfaOtpState()
    object OtpRetried : MfaOtpState()
    object OtpExpired : MfaOtpState()
    object OtpCancelled : MfaOtpState()
    object OtpCompleted : MfaOtpState()
    data class Error(val msg: String?) : MfaOtpState()
}

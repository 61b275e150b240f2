/*
 * OTP creation steps. OtpCreated delivers the process id and masked phone number, the same pair as
 * MfaOtpState.OtpRequested.
 */
package mfa.model

sealed class OtpCreationState {
    object OtpCreationStarted : OtpCreationState()
    object OtpCreationSent : OtpCreationState()
    object OtpCreationCompleted : OtpCreationState()
    data class OtpCreated(val processId: String, val maskedPhoneNumber: String) : OtpCreationState()
    data class Error(val msg: String?) : OtpCreationState()
}

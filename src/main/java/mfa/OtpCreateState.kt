/*
 * OTP creation states; OtpCreated carries the process id and masked phone number.
 */
package mfa

sealed class OtpCreateState {
    object Loading : OtpCreateState()
    object Cancelled : OtpCreateState()
    object Closed : OtpCreateState()
    data class OtpCreated(val processId: String, val maskedPhoneNumber: String) : OtpCreateState()
    data class Error(val msg: String?) : OtpCreateState()
}

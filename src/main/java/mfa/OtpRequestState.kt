/*
 * OTP request states; OtpRequested carries the same two strings as OtpCreateState.OtpCreated.
 */
package mfa

sealed class OtpRequestState {
    object Loading : OtpRequestState()
    object Cancelled : OtpRequestState()
    object Verified : OtpRequestState()
    object TimedOut : OtpRequestState()
    object NetworkError2 : OtpRequestState()
    object Submitting : OtpRequestState()
    object Closed : OtpRequestState()
    data class OtpRequested(val processId: String, val maskedPhoneNumber: String) :
        OtpRequestState()

    /**
     * msg is nullable, so a when branch on Error must handle a missing message.
     */
    data class Error(val msg: String?) : OtpRequestState()
}

package app.ui.compose

import app.hint.HintState

/**
 * The verification state tells the view what composables to show
 */
sealed class VerifyState {

    /**
     * Ask the user to enter the OTP
     * @param onVerify callback called with the entered OTP
     * @param errorHint hint passed on to the view, null if there is none
     * @param phoneNumber the phone number passed on to the view
     * @param onLostAccessToPhoneNumber callback of the extra button, which is only shown if it is set
     */
    data class EnterOtp(
        val onVerify: (String) -> (Unit),
        val errorHint: HintState? = null,
        val phoneNumber: String?,
        val onLostAccessToPhoneNumber: (() -> Unit)?
    ) : VerifyState()

    /**
     * State while the entered OTP is being validated.
     */
    data class ValidatingOtp(val mfaCode: String) : VerifyState()
}

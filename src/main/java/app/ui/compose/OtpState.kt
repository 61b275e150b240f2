package app.ui.compose

import app.hint.HintState

/**
 * State of the OTP form shown by [VerifyNumberContent].
 */
sealed class OtpState {
        /**
         * The code can be entered; [errorHint] can be shown as form information.
         */
        data class EnterOtp(
            val onVerify: (String) -> Unit,
            val errorHint: HintState? = null,
            val phoneNumber: String?,
            val onLostAccessToPhoneNumber: (() -> Unit)? = null,
        ) : OtpState()
        /**
         * The entered [mfaCode] is being validated.
         */
        data class ValidatingOtp(val mfaCode: String) : OtpState()
}

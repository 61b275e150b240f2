/*
 * Converts an OtpState into the view's own VerifyState and pushes it to the view with setState.
 */
package app.ui.compose

import de.belnoza.belnoza.library.common_ui.common.view.VerifyNumberView

class VerifyNumberStateUpdater(
    private val state: OtpState,
) : (VerifyNumberView) -> Unit {
    override operator fun invoke(verifyNumberView: VerifyNumberView) {
        // Binding s lets the smart cast work on the property. The when needs no else because
        // OtpState is sealed, so an unmapped new subclass will not compile.
        val verifyState = when (val s = state) {
            is OtpState.EnterOtp -> VerifyNumberView.VerifyState.EnterOtp(
                s.onVerify,
                s.errorHint,
                s.phoneNumber,
            )
            is OtpState.ValidatingOtp -> VerifyNumberView.VerifyState.ValidatingOtp(
                s.mfaCode,
            )
        }
        verifyNumberView.setState(verifyState)
    }
}

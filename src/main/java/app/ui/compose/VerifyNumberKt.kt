/*
 * Shows the phone-number verification screen by embedding VerifyNumberView. On each update, this
 * package's VerifyState is translated into the view's own state type. The view is built once, so
 * switching between EnterOtp and ValidatingOtp only changes what goes to setState. Below the view,
 * a text button in the weak text color appears only in EnterOtp and only when a lost-access
 * callback is set.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.common.view.VerifyNumberView

/**
 * Composable that shows the [VerifyNumberView] that allows the users to enter their
 * OTPs and finish verifying their phone number
 */
@Composable
fun VerifyNumber(
    state: VerifyState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Full width with wrap-content height lets the view size itself vertically, while the
        // column keeps it at the top.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            factory = { ctx ->
                VerifyNumberView(ctx)
            },
            update = { verifyNumberView ->
                // hook up the states with the view
                val vs = when (state) {
                    is VerifyState.EnterOtp -> {
                        // Only the fields the view needs are copied; onLostAccessToPhoneNumber
                        // stays on the Compose side and drives the button below.
                        VerifyNumberView.VerifyState.EnterOtp(
                            onVerify = state.onVerify,
                            errorHint = state.errorHint,
                            phoneNumber = state.phoneNumber
                        )
                    }
                    is VerifyState.ValidatingOtp -> {
                        // While validating, only the entered code is passed, so this state carries
                        // no hint or phone number.
                        VerifyNumberView.VerifyState.ValidatingOtp(state.mfaCode)
                    }
                }
                verifyNumberView.setState(vs)
            }
        )
        (state as? VerifyState.EnterOtp)?.let { edp ->
            edp.onLostAccessToPhoneNumber?.let { losePhoneCallback ->
                TextButton(
                    onClick = losePhoneCallback,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = colorResource(R.color.color_text_weak)
                    ),
                    content = lostPhoneContent
                )
            }
        }
    }
}

/*
 * Chooses which screen to draw inside the scaffold padding from the current ChangeLoginState. Each
 * state brings its own callbacks, which go straight to its screen, while typed text stays in the
 * caller's MutableStates and is written back through the updater objects.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.inject.EmailEntryScreen
import app.inject.EnterOtpScreen
import app.inject.ProgressScreen
import app.inject.VerifyOtpScreen

@Composable
internal fun ChangeLoginContent(
    paddings: PaddingValues,
    uiStateState: State<ChangeLoginState?>,
    newEmailInputState: MutableState<String>,
    emailInputState: MutableState<String>
) {
    val modifier = Modifier.padding(paddings)
    Box(modifier = modifier) {
        // The when covers every subclass of the sealed state, so adding a state type breaks
        // compilation until it is handled here.
        when (val state = uiStateState.value) {
            // A null value, seen before the LiveData first emits, shows the same progress screen
            // as loading.
            null, ChangeLoginState.LoadingState -> ProgressScreen()
            is ChangeLoginState.EnterNewEmail -> EmailEntryScreen(
                input = newEmailInputState.value,
                onEmailInputUpdate = NewEmailInputUpdater(newEmailInputState),
                onSubmitEmail = state.onSubmitEmail,
                errorMsgRes = state.errorMsg
            )
            is ChangeLoginState.EnterEmailVerification -> EnterOtpScreen(
                email = state.email,
                otpInput = emailInputState.value,
                onOtpInputUpdate = EmailVerificationInputUpdater(emailInputState),
                onSubmitOtp = state.onSubmitOtp
            )
            is ChangeLoginState.Warning -> VerifyOtpScreen(
                primaryTextRes = state.msg,
                onConfirm = state.onClick
            )
        }
    }
}

/*
 * Draws the MFA screen for a given MfaState: a scaffold whose top bar receives the back callback,
 * and below it a spinner, the code entry with a title, or a warning dialog. The composables keep
 * no state of their own; all content and callbacks come from the state object the view model
 * emits, so a new state simply redraws the body.
 */
package de.belnoza.belnoza.feature.account.ui.mfa

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.OtpState
import app.ui.compose.VerifyNumberContent
import de.belnoza.belnoza.R
import mfa.ui.MfaNavigationContent
import mfa.ui.buttonContent
import mfa.ui.MfaTitleContent

@Composable
internal fun MfaScreen(
    state: MfaState?,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    // innerPadding holds the space taken by the top bar, so padding the Box by it keeps the
    // content from being drawn under the bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            MfaNavigationContent(onBackPressed)
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // MfaState is sealed, so this when covers every case and a new subclass fails to
            // compile until it gets a branch here.
            when (state) {
                is MfaState.Otp -> OtpContent(otpState = state.otpState)
                is MfaState.Warning -> WarningBanner(msg = state.msg, onClick = state.onClick)
                // null is the value observeAsState gives before the LiveData delivers its first
                // state, so it is drawn the same as Loading.
                null, MfaState.Loading -> LoadingIndicator()
            }
        }
    }
}

@Composable
private fun LoadingIndicator() {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
private fun OtpContent(
    otpState: OtpState
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(R.string.mfa_fallback_title),
            modifier = Modifier.padding(24.dp),
            style = MaterialTheme.typography.h4
        )
        // Code entry, validation display and the lost-number link all come from otpState, which
        // carries the view model's callbacks.
        VerifyNumberContent(state = otpState)
    }
}

@Composable
private fun WarningBanner(
    @StringRes msg: Int,
    onClick: () -> Unit
) {
    // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog open;
    // only the button's onClick moves on.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = onClick, content = buttonContent)
        },
        text = {
            MfaTitleContent(msg)
        }
    )
}

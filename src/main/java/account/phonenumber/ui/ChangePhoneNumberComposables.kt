/*
 * Compose building blocks for the phone number change flow. ChangePhoneNumberContent wraps a
 * Scaffold and hands the top bar to PhoneNumberActivityContent and the body to
 * PhoneNumberScreenContent. The other composables are standalone pieces: a masked-number summary
 * with a send button, a title above the OTP verification content, a number entry block, a centred
 * spinner and a one-button alert dialog. None of them keeps state of its own. Text comes from
 * string resources, and each user action leaves through a callback parameter.
 */
package account.phonenumber.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.verifyNumberContent
import app.ui.compose.OtpState
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberActionHandler
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberState

/**
 * Only the top bar receives the action handler, and the body receives the state alone.
 */
@Composable
internal fun ChangePhoneNumberContent(
    state: ChangePhoneNumberState,
    onBack: ChangePhoneNumberActionHandler,
    modifier: Modifier = Modifier,
) = Scaffold(
    modifier = modifier,
    topBar = { PhoneNumberActivityContent(onBack = onBack) },
    content = {
        PhoneNumberScreenContent(
            state = state,
        )
    },
)

@Composable
fun MaskedPhoneNumberInfo(
    maskedPhoneNumber: String,
    onSendClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read because the second hint is a format string that needs the masked number
    // as an argument, while the other labels use stringResource.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.padding(vertical = 4.dp))
        Text(
            text = stringResource(id = R.string.change_number_stage_hint),
            style = MaterialTheme.typography.h4,
        )
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
        // The masked number is inserted into the format string exactly as given, and no masking
        // happens here, so the caller must pass a value that is already masked.
        Text(
            text = context.getString(R.string.change_number_stage_hint_2, maskedPhoneNumber),
            style = MaterialTheme.typography.body1,
        )
        Spacer(modifier = Modifier.padding(vertical = 32.dp))
        // This inner column fills the remaining space and centres the fixed 140 dp button, unlike
        // the start-aligned text above it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Button(onClick = onSendClick, modifier = Modifier.width(140.dp)) {
                Text(text = stringResource(id = R.string.change_number_stage_change_number))
            }
        }
    }
}

@Composable
fun ChangePhoneNumberHeader(otpState: OtpState) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            text = stringResource(id = R.string.change_number_stage_change_number),
            modifier = Modifier.padding(24.dp),
            style = MaterialTheme.typography.h4,
        )
        // Everything below the title comes from verifyNumberContent and depends only on otpState.
        verifyNumberContent(otpState = otpState)
    }
}

/**
 * Both parameters go straight to PhoneNumberScreen. The value is a nullable Int passed on as
 * phoneNumber, and this function keeps no copy of it.
 */
@Composable
fun PhoneNumberEntryField(onValueChange: (String) -> Unit, value: Int?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.change_number_stage_enter),
            modifier = Modifier.padding(bottom = 16.dp),
            style = MaterialTheme.typography.h4,
        )
        // Medium content alpha dims this secondary instruction against the h4 heading above it.
        Text(
            text = stringResource(id = 2131886161),
            modifier = Modifier
                .padding(bottom = 32.dp)
                .alpha(ContentAlpha.medium),
            style = MaterialTheme.typography.body1,
        )
        PhoneNumberScreen(
            onChangeClick = onValueChange,
            phoneNumber = value,
        )
    }
}

@Composable
fun LoadingIndicator() {
    // The box fills the width but wraps its height, so the spinner is centred horizontally within
    // whatever height the parent gives.
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

/** Dialog that shows the given message with a single confirm action. */
@Composable
fun ConfirmButton(labelResId: Int, onClick: () -> Unit) {
    // Because onDismissRequest does nothing, tapping outside or pressing back leaves the dialog
    // shown. Only the caller can remove it, for example in its onClick.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = onClick) {
                // The button uses the platform's own OK string, not an app resource.
                Text(text = stringResource(id = android.R.string.ok))
            }
        },
        text = { Text(text = stringResource(id = labelResId)) },
    )
}

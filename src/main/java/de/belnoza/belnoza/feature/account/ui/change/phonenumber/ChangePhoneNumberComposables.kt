/*
 * Shows the phone-number change flow as one screen that swaps its content according to a nullable
 * state value: a warning dialog, a spinner, a form for the new number, a one-time-code step, or a
 * confirmation of the current masked number. Each state carries the callbacks and texts its
 * content needs, and the composables here only forward them to buttons and dialogs. The only state
 * held locally is the text typed into the new-number field; everything else comes from the state
 * passed in.
 */
package de.belnoza.belnoza.feature.account.ui.change.phonenumber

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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.ui.compose.AppBar
import app.ui.compose.OtpState
import app.ui.compose.VerifyNumberContent

import de.belnoza.belnoza.R

/**
 * Draws exactly one content inside a scaffold whose app bar calls onBackPress. Switching state
 * replaces the content, so composables that leave the screen lose any remembered values.
 */
@Composable
internal fun ChangePhoneNumberScreen(
    state: ChangePhoneNumberState?,
    onBackPress: () -> Unit,
    modifier: Modifier = Modifier,
) {

    Scaffold(
        modifier = modifier,
        topBar = { AppBar(onBack = onBackPress) },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            when (state) {
                is ChangePhoneNumberState.Warning -> WarningDialog(state.msg, state.onClick)
                // Completed, Loading, Sending and a null state, for example before the first value
                // arrives, all show the same spinner. Completed therefore keeps the spinner on
                // screen until the state changes or the screen is left.
                ChangePhoneNumberState.Completed,
                ChangePhoneNumberState.Loading,
                ChangePhoneNumberState.Sending,
                null,
                -> LoadingContent()

                is ChangePhoneNumberState.EnterNewPhoneNumber -> {
                    // errorMsg is a string resource id from the previous attempt; null shows no
                    // error.
                    EnterNewNumberContent(state.onSubmitClicked, state.errorMsg)
                }

                is ChangePhoneNumberState.EnterOtpCode -> {
                    VerificationCodeContent(state.otpState)
                }

                is ChangePhoneNumberState.Confirmation -> {
                    ConfirmPhoneNumberContent(
                        maskedPhoneNumber = state.maskedPhoneNumber,
                        onSendClick = state.onSendClick,
                        onLostPhoneNumberClick = state.onLostPhoneNumberClick,
                    )
                }
            }
        }
    }
}


@Composable
fun ConfirmPhoneNumberContent(
    maskedPhoneNumber: String,
    onSendClick: () -> Unit,
    onLostPhoneNumberClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Used to format the confirmation description with the masked number as its argument.
    val context = LocalContext.current

    Column(modifier = modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Spacer(modifier = Modifier.padding(vertical = 4.dp))
        Text(
            text = stringResource(R.string.account_change_phone_number_settings_title),
            style = MaterialTheme.typography.h4,
        )
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
        Text(
            text = context.getString(
                R.string.change_phone_number_confirmation_description,
                maskedPhoneNumber,
            ),
            style = MaterialTheme.typography.body1,
        )
        Spacer(modifier = Modifier.padding(vertical = 32.dp))
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The send button has a fixed width of 140dp and sits centred above the text button.
            Button(
                onClick = onSendClick,
                modifier = Modifier.width(140.dp),
            ) {
                // This is the same title resource the new-number form uses for its submit button.
                Text(text = stringResource(id = R.string.change_phone_number_confirmation_button_title))
            }
            TextButton(onClick = onLostPhoneNumberClick) {
                Text(text = stringResource(id = R.string.change_phone_number_cant_access_title))
            }
        }
    }
}


@Composable
fun VerificationCodeContent(
    state: OtpState,
) {
    Column(
        Modifier.fillMaxSize(),
    ) {
        Text(
            modifier = Modifier.padding(24.dp),
            text = stringResource(id = R.string.account_mfa_verification_view_title),
            style = MaterialTheme.typography.h4,
        )
        // The OTP entry and its behaviour come entirely from the given OtpState; this composable
        // only adds the title above it.
        VerifyNumberContent(state = state)
    }
}

@Composable
fun EnterNewNumberContent(
    onSubmitClicked: (String) -> Unit,
    errorMsg: Int? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
    ) {
        Text(
            modifier = Modifier.padding(bottom = 16.dp),
            text = stringResource(R.string.account_change_phone_number_settings_enter_new_number),
            style = MaterialTheme.typography.h4,
        )

        Text(
            modifier = Modifier
                .padding(bottom = 32.dp),
            text = stringResource(R.string.account_change_phone_number_settings_description),
            style = MaterialTheme.typography.body1,
        )

        // The form passes the typed text to onSubmitClicked without any checking here.
        PhoneEntryForm(onSubmitClicked = onSubmitClicked, errorMsg = errorMsg)
    }
}


@Composable
fun LoadingContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}


@Composable
fun WarningDialog(
    msg: Int,
    onClick: () -> Unit,
) {
    // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog open.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = onClick) {
                Text(text = stringResource(android.R.string.ok))
            }
        },
        text = {
            Text(text = stringResource(msg))
        },
    )
}


/**
 * The new number in international form ("+" and country code), with the error of the previous
 * attempt, if any, below the field.
 */
@Composable
private fun PhoneEntryForm(
    onSubmitClicked: (String) -> Unit,
    errorMsg: Int?,
) {
    // The field starts with "+" so the country code follows it directly. The value is remembered
    // only while the form stays composed, so going to Sending and back to the entry state resets
    // it to "+".
    var phoneNumber by remember { mutableStateOf("+") }
    Column(modifier = Modifier.fillMaxWidth()) {
        // isError follows errorMsg alone, so the error outline stays while the user edits until a
        // new state clears errorMsg.
        OutlinedTextField(
            value = phoneNumber,
            onValueChange = { phoneNumber = it },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            isError = errorMsg != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        )
        // The error text appears below the field only when an error resource id is present.
        if (errorMsg != null) {
            Text(
                text = stringResource(errorMsg),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption,
            )
        }
        Spacer(modifier = Modifier.padding(vertical = 16.dp))
        // The submit button sends the text exactly as typed, including spaces, and an empty string
        // if the user deleted the "+".
        Button(
            onClick = { onSubmitClicked(phoneNumber) },
            modifier = Modifier.align(Alignment.CenterHorizontally),
        ) {
            Text(text = stringResource(id = R.string.change_phone_number_confirmation_button_title))
        }
    }
}

/*
 * Stateless Compose screens for changing the login email: an email entry form, a full-screen
 * spinner, a one-time-code entry form and a single-button alert dialog. The two forms keep no
 * field state of their own. The caller passes the current text in and receives every edit through
 * the change callback, and it must feed that text back or the field will not update. Both forms
 * hand trimmed text to the submit callback. The caller decides which screen to compose next, for
 * example the spinner while a request runs.
 */
package app.inject

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.y2_2
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import message.InlineMessage
import message.InlineMessageStyle
import messageview.InlineMessageView
import modifiers.rememberDescriptionModifierValue
import app.asset.LocalizedText

/**
 * Shows a title, a description, an optional error banner, the email field and a Next button. A
 * non-null errorResource renders the banner with that string and also switches the field to its
 * error styling; null shows neither.
 */
@Composable
fun EmailEntryScreen(
    emailValue: String,
    onEmailValueChange: (String) -> Unit,
    onSubmitEmail: (String) -> Unit,
    errorResource: Int? = null
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.account_change_login_email_enter_title),
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth(),
            style = MaterialTheme.typography.h6
        )

        Text(
            text = stringResource(R.string.account_change_login_email_enter_description),
            modifier = y2_2.d(
                Modifier
                    .padding(bottom = 32.dp)
                    .fillMaxWidth(),
                rememberDescriptionModifierValue()
            ),
            style = MaterialTheme.typography.body1
        )

        if (errorResource != null) {
            InlineMessageView(
                InlineMessage(
                    InlineMessageStyle.ERROR,
                    LocalizedText.ResourceText(errorResource),
                    R.drawable.ic_klarna_error_20dp
                ),
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            )
        }
        // The email keyboard type only changes the soft keyboard layout; any text typed or pasted
        // is passed unchanged to onEmailValueChange.
        TextField(
            value = emailValue,
            onValueChange = onEmailValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp),
            label = {
                Text(text = stringResource(id = R.string.account_change_login_email_enter_hint))
            },
            singleLine = true,
            isError = errorResource != null,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email
            )
        )

        Button(
            onClick = { onSubmitEmail(emailValue.trim()) },
            enabled = emailValue.isNotBlank(),
            content = {
                Text(text = stringResource(id = R.string.account_change_login_email_next))
            }
        )
    }
}

/**
 * Fills the available space and centers an indeterminate spinner, with no text and no way to
 * cancel.
 */
@Composable
fun ProgressScreen() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * Uses the same layout as the email screen but has no error parameter, so it shows no banner or
 * error styling for a failed code.
 */
@Composable
fun VerifyOtpScreen(
    email: String,
    otp: String,
    onOtpCodeValueChange: (String) -> Unit,
    onSubmitOtp: (String) -> Unit
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.account_change_login_email_verify_title),
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth(),
            style = MaterialTheme.typography.h6
        )

        // The email is passed as the format argument of the description string.
        Text(
            text = stringResource(R.string.account_change_login_email_verify_description, email),
            modifier = y2_2.d(
                Modifier
                    .padding(bottom = 32.dp)
                    .fillMaxWidth(),
                rememberDescriptionModifierValue()
            ),
            style = MaterialTheme.typography.body1
        )


        // The number keyboard is only a hint; letters or spaces pasted in still reach
        // onOtpCodeValueChange without filtering.
        TextField(
            value = otp,
            onValueChange = onOtpCodeValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp),
            label = {
                Text(text = stringResource(id = R.string.account_change_login_email_verify_hint))
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number
            )
        )
        // Works like the email button: disabled while the code is blank, and the code is trimmed
        // before it is submitted.
        Button(
            onClick = { onSubmitOtp(otp.trim()) },
            enabled = otp.isNotBlank(),
            content = {
                Text(text = stringResource(id = R.string.account_change_login_email_verify_button_verify))
            }
        )
    }
}

/**
 * Renders a modal AlertDialog that shows the given string resource and one OK button, not a
 * standalone button.
 */
@Composable
fun ResourceTextButton(resource: Int, onClick: () -> Unit) {
    // Back presses and outside taps go to EmptyClickAction, which does nothing, so the dialog
    // stays on screen until the caller stops composing it. The OK button only calls onClick.
    AlertDialog(
        onDismissRequest = EmptyClickAction,
        confirmButton = {
            TextButton(onClick = onClick) {
                Text(text = stringResource(id = android.R.string.ok))
            }
        },
        text = { Text(text = stringResource(id = resource)) }
    )
}

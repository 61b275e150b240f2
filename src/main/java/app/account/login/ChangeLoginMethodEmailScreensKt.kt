/*
 * Renders the stateless Compose pieces of an email login-change flow: an email entry form, a
 * full-screen spinner, a one-time-code entry form and an OK dialog. Each form takes its current
 * text and its callbacks from the caller, so the caller holds the state and decides which piece to
 * show. Both forms pass their text, trimmed, to the submit callback and disable their button while
 * the text is blank. The code form repeats the chosen email in its explanatory copy.
 */
package app.account.login

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.asset.LocalizedText
import app.ui.compose.HintView
import app.hint.HintState
import app.hint.HintStyle
import de.belnoza.belnoza.R

/**
 * The field shows emailValue as given and reports each keystroke through onEmailValueChange, so
 * the text only changes once the caller passes the new value back.
 */
@Composable
internal fun EmailInputField(
    emailValue: String,
    onEmailValueChange: (String) -> Unit,
    onSubmitEmail: (String) -> Unit,
    @StringRes errorResId: Int? = null
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.ChangeMethodEmail_Header),
            style = MaterialTheme.typography.h4
        )

        Text(
            modifier = Modifier
                .padding(bottom = 32.dp)
                .fillMaxWidth()
                .alpha(ContentAlpha.medium),
            text = stringResource(id = R.string.ChangeMethodEmail_Copy),
            style = MaterialTheme.typography.body1
        )

        // A non-null errorResId shows the warning hint here and also marks the text field below as
        // in error. Null shows neither.
        if (errorResId != null) {
            HintView(
                hintState = HintState(
                    HintStyle.warningStyle,
                    LocalizedText.ResourceText(errorResId),
                    R.drawable.ic_hint_danger
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            )
        }

        TextField(
            value = emailValue,
            onValueChange = onEmailValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp),
            label = {
                Text(
                    text = stringResource(
                        id = R.string.ChangeMethodEmail_Placeholder
                    )
                )
            },
            isError = errorResId != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true
        )

        Button(
            onClick = { onSubmitEmail(emailValue.trim().toString()) },
            enabled = !emailValue.isBlank(),
            content = {
                Text(
                    text = stringResource(
                        id = R.string.ChangeMethodEmail_ButtonText
                    )
                )
            }
        )
    }
}
/**
 * Fills the available space and centers an indeterminate spinner. It takes no state.
 */
@Composable
internal fun ProgressIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
/**
 * Uses the same layout as the email form, but it has no error hint or error marking and it opens a
 * number keyboard.
 */
@Composable
internal fun OtpInputField(
    email: String,
    otp: String,
    onOtpCodeValueChange: (String) -> Unit,
    onSubmitOtp: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.ChangeMethodEmail_OTP_Header),
            style = MaterialTheme.typography.h4
        )

        // The email is passed as a format argument, so it appears in the copy only where that
        // string has a placeholder for it.
        Text(
            modifier = Modifier
                .padding(bottom = 32.dp)
                .fillMaxWidth()
                .alpha(ContentAlpha.medium),
            text = stringResource(id = R.string.ChangeMethodEmail_OTP_Copy, email),
            style = MaterialTheme.typography.body1
        )

        // The number keyboard only sets the keyboard type. It does not filter what is typed or
        // pasted before onOtpCodeValueChange gets it.
        TextField(
            value = otp,
            onValueChange = onOtpCodeValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp),
            label = {
                Text(
                    text = stringResource(
                        id = R.string.ChangeMethodEmail_OTP_Placeholder
                    )
                )
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )

        // Sends the trimmed code. The button stays disabled while the code is blank, for example
        // "" or "   ".
        Button(
            onClick = { onSubmitOtp(otp.trim().toString()) },
            enabled = !otp.isBlank(),
            content = {
                Text(
                    text = stringResource(
                        id = R.string.ChangeMethodEmail_OTP_ButtonText
                    )
                )
            }
        )
    }
}

/**
 * The empty onDismissRequest ignores dismiss requests such as a back press or a tap outside. The
 * dialog stays until the caller stops showing it, and the OK button is the only way to reach
 * onClick.
 */
@Composable
internal fun ActionButton(
    @StringRes textResId: Int,
    onClick: () -> Unit
) = AlertDialog(
    onDismissRequest = {},
    confirmButton = {
        TextButton(onClick = onClick) {
            // Uses the platform's own OK label, not an app string.
            Text(text = stringResource(id = android.R.string.ok))
        }
    },
    text = {
        Text(text = stringResource(id = textResId))
    }
)

/*
 * Builds the Compose content for changing the login method. There are three screens: a chooser
 * showing the current method and buttons for the offered methods, a step that offers to send a
 * code to a masked phone number, and a centred progress spinner. The chooser shows a button only
 * for each callback that is non-null, so the caller decides which methods are offered by passing
 * or withholding lambdas. All chooser buttons share the private LoginMethodButton layout. These
 * functions keep no state: data comes in through parameters and clicks go out through the
 * callbacks.
 */
package de.belnoza.belnoza.feature.account.ui.change.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R

/**
 * Shows a title, an optional label naming the current method, and the method buttons. Passing null
 * for `method` hides that label.
 */
@Composable
fun LoginMethodButtons(
    onEmailClick: (() -> Unit)?,
    onGoogleClick: (() -> Unit)?,
    onKlarnaClick: (() -> Unit)?,
    method: ChangeLoginMethodUiState.LoginMethod?
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.account_single_choose_title),
            modifier = Modifier.padding(vertical = 16.dp),
            style = MaterialTheme.typography.h4
        )
        if (method != null) {
            Text(
                text = stringResource(
                    when (method) {
                        ChangeLoginMethodUiState.LoginMethod.EMAIL -> R.string.account_single_email
                        ChangeLoginMethodUiState.LoginMethod.GOOGLE -> R.string.account_single_google
                        ChangeLoginMethodUiState.LoginMethod.KLARNA -> R.string.account_single_klarna
                        // Other methods fall back to a generic label, so any known option still
                        // renders text.
                        ChangeLoginMethodUiState.LoginMethod.FACEBOOK -> R.string.account_step_action_unknown
                    }
                ),
                modifier = Modifier.alpha(ContentAlpha.medium),
                style = MaterialTheme.typography.body1
            )
        }
        // Fills the height left below the title texts, so the buttons are centred vertically in
        // that space.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Buttons stack in a fixed order: Klarna, then Google, then email. An 8 dp gap follows
            // Klarna and Google only, because email comes last.
            if (onKlarnaClick != null) {
                // Klarna takes the theme's accent colour.
                LoginMethodButton(
                    R.string.account_single_button_klarna,
                    R.drawable.ic_klarna,
                    onClick = onKlarnaClick,
                    backgroundColor = MaterialTheme.colors.secondary
                )
                Spacer(modifier = Modifier.padding(top = 8.dp))
            }
            if (onGoogleClick != null) {
                LoginMethodButton(
                    R.string.account_single_button_google,
                    R.drawable.ic_google,
                    onClick = onGoogleClick
                )
                Spacer(modifier = Modifier.padding(top = 8.dp))
            }
            if (onEmailClick != null) {
                LoginMethodButton(
                    R.string.account_single_button_email,
                    R.drawable.ic_email,
                    onClick = onEmailClick,
                    backgroundColor = MaterialTheme.colors.onSurface
                )
            }
        }
    }
}

/**
 * Shows the phone-code step. The caller's `modifier` is applied to the outer Column before this
 * function's own size and padding.
 */
@Composable
fun SendCodeContent(
    maskedPhoneNumber: String,
    onSendClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // An empty Spacer takes its size from its padding. Here vertical = 4.dp adds 4 dp above
        // and below, an 8 dp gap. The later spacers give 16 dp and 64 dp.
        Spacer(modifier = Modifier.padding(vertical = 4.dp))
        Text(
            stringResource(R.string.account_single_phone_title),
            style = MaterialTheme.typography.h4
        )
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
        // `maskedPhoneNumber` is passed as a format argument, so the string resource needs a
        // matching placeholder.
        Text(
            LocalContext.current.getString(
                R.string.account_single_phone_description,
                maskedPhoneNumber
            ),
            style = MaterialTheme.typography.body1
        )
        Spacer(modifier = Modifier.padding(vertical = 32.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The fixed 140 dp width keeps the button the same size whatever the label's length.
            Button(
                onClick = onSendClick,
                modifier = Modifier.width(140.dp)
            ) {
                Text(stringResource(R.string.account_single_phone_send))
            }
        }
    }
}

@Composable
fun ProgressContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // With no progress value given, the indicator spins indefinitely.
        CircularProgressIndicator()
    }
}

/**
 * A full-width button with the method's icon before its label.
 */
@Composable
private fun LoginMethodButton(
    textRes: Int,
    iconRes: Int,
    onClick: () -> Unit,
    backgroundColor: Color = MaterialTheme.colors.surface,
) {
    // Only the background is overridden. The other colours keep their ButtonDefaults values, and
    // callers that omit `backgroundColor` get the theme's surface colour.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
    ) {
        // A null `contentDescription` makes accessibility services skip the icon, leaving the
        // label text to carry the meaning.
        Icon(painterResource(iconRes), contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(stringResource(textRes))
    }
}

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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import account.ui.navigation.ClaimButtonComposables
import theme.LocalAppTheme
import theme.SolidThemeColor

/**
 * Draws one button per non-null callback, in the order Klarna, Google, Email, so passing null for
 * a method hides it. A null method hides the current-method line.
 */
@Composable
fun LoginMethodButtons(
    onEmailClick: (() -> Unit)?,
    onGoogleClick: (() -> Unit)?,
    onKlarnaClick: (() -> Unit)?,
    method: ChangeLoginMethodState.LoginMethodOption?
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
                        ChangeLoginMethodState.LoginMethodOption.EMAIL -> R.string.account_single_email
                        ChangeLoginMethodState.LoginMethodOption.GOOGLE -> R.string.account_single_google
                        ChangeLoginMethodState.LoginMethodOption.KLARNA -> R.string.account_single_klarna
                        // UNKNOWN falls back to a generic label, so any known option still renders
                        // text.
                        ChangeLoginMethodState.LoginMethodOption.UNKNOWN -> R.string.account_step_action_unknown
                    }
                ),
                modifier = Modifier.alpha(ContentAlpha.medium),
                style = MaterialTheme.typography.body1
            )
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (onKlarnaClick != null) {
                // The accent colour must be a SolidThemeColor, or this cast throws during
                // composition.
                ClaimButtonComposables.buttonContent(
                    R.string.account_single_button_klarna,
                    R.drawable.ic_klarna,
                    onClick = onKlarnaClick,
                    backgroundColor = (LocalAppTheme.current.colors.accent as SolidThemeColor).color
                )
                // A spacer only follows Klarna and Google. Email comes last, so it has no trailing
                // gap.
                Spacer(modifier = Modifier.padding(top = 8.dp))
            }
            if (onGoogleClick != null) {
                ClaimButtonComposables.buttonContent(
                    R.string.account_single_button_google,
                    R.drawable.ic_google,
                    onClick = onGoogleClick
                )
                Spacer(modifier = Modifier.padding(top = 8.dp))
            }
            if (onEmailClick != null) {
                ClaimButtonComposables.buttonContent(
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
 * The only action here is onSendClick. The caller's modifier is applied before this screen's fill
 * and padding.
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
        Spacer(modifier = Modifier.padding(vertical = 4.dp))
        Text(
            stringResource(R.string.account_single_phone_title),
            style = MaterialTheme.typography.h4
        )
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
        // The masked number is filled in as the format argument of the description string.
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
            // The fixed width keeps the button the same size whatever the length of its label.
            Button(
                onClick = onSendClick,
                modifier = Modifier.width(140.dp)
            ) {
                Text(stringResource(R.string.account_single_phone_send))
            }
        }
    }
}

/**
 * Fills the whole available space and centres a spinner in it.
 */
@Composable
fun ProgressContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

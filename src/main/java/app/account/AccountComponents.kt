/*
 * Renders a bordered account card for the sign-up state: a header with an icon and two texts, then
 * up to three sign-up buttons, then a caption and a log-out button. AccountStateContent reads
 * every callback from the SignUpHeader state and passes one of them to the private
 * AccountDeleteSection, while AccountHeader takes no input and holds no state.
 */
package app.account

import account.ui.SettingsMainUiState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.ActionButtons
import app.theme.BubbleInteractiveColor
import app.theme.LocalStyleBundle

/**
 * Which sign-up buttons appear depends only on which callbacks in accountState are non-null, while
 * the log-out section is always shown.
 */
@Composable
fun AccountStateContent(accountState: SettingsMainUiState.AccountHeader.SignUpHeader) {
    // The card fills the width, sits 16dp inside its parent and draws a 1dp border in the
    // account_card_border resource color.
    Surface(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
        border = BorderStroke(1.dp, colorResource(id = R.color.account_card_border))
    ) {
        // There is no bottom padding here because the button column below adds 16dp above and
        // below itself.
        Column(
            modifier =
                Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
        ) {
            AccountHeader()
            // The account button's border color comes from casting LocalStyleBundle's
            // bubbleInteractive to BubbleInteractiveColor, so composition throws
            // ClassCastException if the bundle holds another type.
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)
            ) {
                // Sign up with account button
                accountState.onSignUpWithAccountClick?.let { onSignUpWithAccountClick ->
                    ActionButtons.OutlinedIconButton(
                        title = R.string.sign_up_with_account,
                        iconResId = R.drawable.ic_brand_logo,
                        onClick = onSignUpWithAccountClick,
                        buttonBorderColor = (LocalStyleBundle.current.colors.bubbleInteractive as BubbleInteractiveColor).defaultColor
                    )
                }

                // Sign up with Google button
                accountState.onSignUpWithGoogleClick?.let { onSignUpWithGoogleClick ->
                    Spacer(
                        modifier = Modifier.padding(top = 8.dp)
                    )
                    // Its 8dp Spacer is inside the let block, so the gap appears only when this
                    // button does.
                    ActionButtons.OutlinedIconButton(
                        title = R.string.sign_up_with_google,
                        iconResId = R.drawable.ic_google,
                        onClick = onSignUpWithGoogleClick
                    )
                }

                // Sign up with Email button
                Spacer(
                    modifier = Modifier.padding(top = 8.dp)
                )
                // The 8dp Spacer just above is outside any let, so the gap is drawn even when the
                // email callback is null.
                accountState.onSignUpWithEmailClick?.let { onSignUpWithEmailClick ->
                    ActionButtons.OutlinedIconButton(
                        title = R.string.sign_up_with_email,
                        iconResId = R.drawable.ic_icon_mail,
                        onClick = onSignUpWithEmailClick,
                        buttonBorderColor = MaterialTheme.colors.onSurface
                    )
                }

                // Delete account Button
                AccountDeleteSection(
                    onDeleteClick = accountState.onLogInFooterClick
                )
            }
        }
    }
}

/**
 * Shows a centered caption over a full-width button, and the button calls onDeleteClick directly
 * with no confirmation step.
 */
@Composable
private fun AccountDeleteSection(
    onDeleteClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The 12dp top padding separates the caption from the last sign-up button, and medium
        // alpha dims it as secondary text.
        Text(
            text = stringResource(id = R.string.log_out_device_info),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .alpha(ContentAlpha.medium),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
        Button(
            onClick = onDeleteClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = stringResource(id = R.string.log_out))
        }
    }
}

/**
 * Lays out a fixed image beside a two-line text block; it takes no parameters and reads only
 * string and drawable resources.
 */
@Composable
private fun AccountHeader() {
    Row {
        // A null contentDescription makes accessibility services treat the 72dp image as
        // decorative and skip it.
        Image(
            painter = painterResource(id = R.drawable.ic_account_security),
            contentDescription = null,
            modifier = Modifier
                .size(72.dp)
                .align(Alignment.CenterVertically)
        )
        // Centered vertically against the 72dp image, with 16dp horizontal padding keeping the
        // text off the image and the card edge.
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(horizontal = 16.dp)
        ) {
            // Medium alpha and body2 make this title lighter than the body1 warning below it.
            Text(
                text = stringResource(id = R.string.secure_my_account),
                modifier = Modifier.alpha(ContentAlpha.medium),
                style = MaterialTheme.typography.body2
            )
            Text(
                text = stringResource(id = R.string.secure_device_warning),
                style = MaterialTheme.typography.body1
            )
        }
    }
}

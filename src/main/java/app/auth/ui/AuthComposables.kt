/*
 * Renders an account settings screen from an AccountSettingsUiState using Compose. A Scaffold
 * provides a back top bar, and once a state is present it shows a scrolling column with optional
 * success hints, a login-method row, a phone row, log-out and switch-account rows, and a footer
 * link. Each private helper draws one section. The lambdas for row clicks come straight from the
 * state, so clicks are handed back to whoever built it. The top bar's back action is the separate
 * onRetry parameter. Nothing is remembered here except the scroll position.
 */
package app.auth.ui

import account.settings.AccountSettingsUiState
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.asset.ImageResource
import app.asset.LocalizedText
import app.imagery.plainText
import app.imagery.resource
import app.ui.compose.BackTopBar
import app.ui.compose.ClickableListItem
import app.ui.compose.HintView
import app.ui.compose.StringLabel
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.AuthProvider
import de.belnoza.belnoza.feature.account.ui.auth.BackPressedReference
import app.hint.HintState
import app.hint.HintStyle

/**
 * The top bar is always drawn and wired to onRetry. While state is null, the content slot emits
 * nothing, so only the bar appears until a state arrives.
 */
@Composable
internal fun AuthScreen(
    state: AccountSettingsUiState?,
    onRetry: BackPressedReference,
) {
    Scaffold(
        topBar = {
            BackTopBar(
                title = stringResource(R.string.continue_button),
                onCancel = onRetry,
            )
        },
        content = { paddingValues ->
            state?.let {
                // The Scaffold padding values are applied so the rows clear the top bar. The
                // column scrolls because the full list of rows can be taller than the screen.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(paddingValues = paddingValues),
                ) {
                    Spacer(modifier = Modifier.padding(4.dp))
                    // These two flags are checked independently. If both are true, two success
                    // hints stack, with the phone-number one first.
                    if (state.hasPhoneNumberChanged) {
                        IconHeader(textRes = R.string.account_email_change_header)
                    }
                    if (state.hasLoginMethodChanged) {
                        IconHeader(textRes = R.string.account_credential_change_header)
                    }
                    // This is the header of the first section, which holds the login-method and
                    // phone rows.
                    StringLabel(
                        labelId = R.string.account_actions_title_common,
                        modifier = Modifier
                            .padding(
                                horizontal = 16.dp,
                                vertical = 8.dp,
                            )
                            .fillMaxWidth(),
                    )

                    // This may emit nothing when the login method matches none of the handled
                    // providers.
                    StatusMessages(state = state)

                    // It is hidden entirely when maskedPhoneNumber is null.
                    InfoButton(
                        text = state.maskedPhoneNumber,
                        onClick = state.onChangePhoneNumberClicked,
                    )

                    StringLabel(
                        labelId = R.string.account_actions_settings_category,
                        modifier = Modifier
                            .padding(
                                horizontal = 16.dp,
                                vertical = 8.dp,
                            )
                            .fillMaxWidth(),
                    )

                    ClickableListItem(
                        title = resource(R.string.account_log_out),
                        onClick = state.onLogOutClick,
                        iconResId = R.drawable.clockwise_rotated_log_out,
                    )

                    ClickableListItem(
                        title = resource(R.string.account_actions_switch_account),
                        onClick = state.onSwitchAccountClicked,
                        iconResId = R.drawable.switch_account,
                    )

                    // The underlined footer link triggers state.onDeleteClicked.
                    RetryButtonRow(
                        onRetry = state.onDeleteClicked,
                    )
                }
            }
        },
    )
}

/**
 * Every handled provider gets the same title and the same onChangeLoginMethodClicked callback.
 * Only the subtitle and icon differ, so adding a provider means adding another branch here. For
 * example, a Google login shows the Google subtitle with the blue Google logo. Klarna is the only
 * branch that also sets a tint colour. Any provider not listed falls to else and renders no row at
 * all.
 */
@Composable
private fun StatusMessages(state: AccountSettingsUiState) {
    when (state.loginMethod) {
        is AuthProvider.Google -> {
            ClickableListItem(
                title = resource(R.string.account_credential_change_label),
                onClick = state.onChangeLoginMethodClicked,
                subtitle = resource(R.string.account_credential_google),
                iconResId = R.drawable.google_blue_logo,
            )
        }

        is AuthProvider.Guest -> {
            ClickableListItem(
                title = resource(R.string.account_credential_change_label),
                onClick = state.onChangeLoginMethodClicked,
                subtitle = resource(R.string.account_credential_guest),
                iconResId = R.drawable.guest_mode,
            )
        }

        is AuthProvider.Email -> {
            ClickableListItem(
                title = resource(R.string.account_credential_change_label),
                onClick = state.onChangeLoginMethodClicked,
                subtitle = resource(R.string.account_credential_email),
                iconResId = R.drawable.icon_edit_email,
            )
        }

        is AuthProvider.Klarna -> {
            ClickableListItem(
                title = resource(R.string.account_credential_change_label),
                onClick = state.onChangeLoginMethodClicked,
                subtitle = resource(R.string.account_credential_klarna),
                iconResId = R.drawable.klarna_logo,
                iconTintResId = R.color.klarna_logo,
            )
        }

        else -> {
            // do nothing
        }
    }
}

/**
 * With null text, no row is emitted, not even a placeholder. With non-null text, the value is
 * shown as plain, unlocalized subtitle text under the fixed label.
 */
@Composable
private fun InfoButton(
    text: String?,
    onClick: () -> Unit,
) {
    if (text != null) {
        ClickableListItem(
            title = resource(R.string.account_email_label),
            subtitle = text.plainText(),
            onClick = onClick,
            iconResId = R.drawable.icon_phone_new,
        )
    }
}

/**
 * It is centred and padded 32dp vertically. The first Text is a plain caption. Only the second
 * Text is clickable, and it is underlined so it reads as a link.
 */
@Composable
private fun RetryButtonRow(onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.account_email_support_header),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(
                    vertical = 8.dp,
                ),
            fontSize = 12.sp,
        )
        Text(
            text = stringResource(R.string.account_issue_contact_link),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(
                    vertical = 8.dp,
                )
                .clickable { onRetry() },
            fontSize = 12.sp,
            textDecoration = TextDecoration.Underline,
        )
    }
}

/**
 * It wraps a string resource in a full-width, success-styled hint that always uses the ic_success
 * drawable.
 */
@Composable
private fun IconHeader(
    @StringRes textRes: Int,
) {
    HintView(
        hintState = HintState(
            hintStyle = HintStyle.successStyle,
            title = LocalizedText.ResourceText(textRes),
            icon = ImageResource.DrawableResource(R.drawable.ic_success),
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
    )
}

/*
 * Renders the account settings screen from a nullable AccountSettingsUiState. It draws a Scaffold
 * whose top bar navigates back and, once state is present, a scrollable column holding success
 * banners, an "edit your data" section, an actions section and a delete-account link. Every user
 * action is a callback carried on the state object, and taps are passed straight to those lambdas.
 * The screen keeps no state of its own beyond the scroll position. Each private helper renders one
 * piece and reads only the values it is given.
 */
package account.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import account.ui.state.AccountSettingsUiState
import banner.StatusBannerData
import banner.StatusBannerType
import components.ActionEntry
import components.SectionTitle
import components.StatusBanner
import components.TopBar
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.LoginMethod
import uitext.UiText
import uitext.toUiText

/**
 * While state is null only the top bar is drawn and the body stays empty, so callers can show the
 * screen before the state exists.
 */
@Composable
internal fun AccountSettingsScreen(
    state: AccountSettingsUiState?,
    onBackPress: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(id = R.string.account_manage_settings),
                navigationPress = onBackPress,
            )
        },
        content = { padding ->
            if (state != null) {
                // verticalScroll comes before padding in the chain, so the Scaffold's inner
                // padding is applied inside the scrolling content and moves with the rows.
                Column(
                    modifier =
                        Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(padding),
                ) {
                    Spacer(Modifier.padding(4.dp))
                    // The two flags are checked independently, so both success banners can appear
                    // at once, stacked in this order above the sections.
                    if (state.showPhoneNumberChangedMessage) SuccessIcon(R.string.account_change_phone_number_settings_success_message)
                    if (state.showLoginMethodChangedMessage) SuccessIcon(R.string.account_change_login_method_settings_success_message)
                    SectionTitle(
                        textRes = R.string.account_edit_your_data,
                        modifier = Modifier.padding(16.dp, 8.dp).fillMaxWidth(),
                    )
                    // LoginMethodSection draws nothing for an unhandled login method, and
                    // PhoneNumberSection draws nothing for a null number. The "edit your data"
                    // section can therefore end up holding only its title.
                    LoginMethodSection(state)
                    PhoneNumberSection(state.phoneNumber, state.onChangePhoneNumberClick)
                    SectionTitle(
                        textRes = R.string.account_actions,
                        modifier = Modifier.padding(16.dp, 8.dp).fillMaxWidth(),
                    )
                    ActionEntry(
                        text = UiText.Resource(R.string.auth_log_out),
                        icon = R.drawable.ic_klarna_logout_20dp,
                        onClick = state.onLogOutClick,
                    )
                    ActionEntry(
                        text = UiText.Resource(R.string.account_settings_entry_switch_account),
                        icon = R.drawable.ic_klarna_transfers_20dp,
                        onClick = state.onSwitchAccountClick,
                    )
                    DeleteAccountButton(state.onDeleteAccountClick)
                }
            }
        },
    )
}

@Composable
private fun LoginMethodSection(state: AccountSettingsUiState) {
    // Every handled case uses the same title and the same click handler and differs only in
    // description, icon and tint. Two cases pass iconTint = null, one passes an explicit color
    // resource, and the email case leaves iconTint at ActionEntry's default. The else branch
    // catches any other subtype, and null if the property is nullable, and renders nothing.
    when (val loginMethod = state.loginMethod) {
        is LoginMethod.Google ->
            ActionEntry(
                text = UiText.Resource(R.string.account_change_login_method_settings_title),
                subtext = UiText.Resource(R.string.account_change_login_method_settings_google_description),
                icon = R.drawable.ic_belnoza_google_24dp,
                iconTint = null,
                onClick = state.onChangeLoginMethodClick,
            )
        is LoginMethod.Facebook ->
            ActionEntry(
                text = UiText.Resource(R.string.account_change_login_method_settings_title),
                subtext = UiText.Resource(R.string.account_change_login_method_settings_facebook_description),
                icon = R.drawable.ic_belnoza_facebook_24dp,
                iconTint = null,
                onClick = state.onChangeLoginMethodClick,
            )
        is LoginMethod.Email ->
            ActionEntry(
                text = UiText.Resource(R.string.account_change_login_method_settings_title),
                subtext = UiText.Resource(R.string.account_change_login_method_settings_email_description),
                icon = R.drawable.ic_klarna_envelope_20dp,
                onClick = state.onChangeLoginMethodClick,
            )
        is LoginMethod.Klarna ->
            ActionEntry(
                text = UiText.Resource(R.string.account_change_login_method_settings_title),
                subtext = UiText.Resource(R.string.account_change_login_method_settings_klarna_description),
                icon = R.drawable.klarna_logo,
                iconTint = R.color.bui_backgrounds_inverse_default,
                onClick = state.onChangeLoginMethodClick,
            )
        else -> {}
    }
}

@Composable
private fun PhoneNumberSection(
    phoneNumber: String?,
    onClick: () -> Unit,
) {
    // With a null number the let block is skipped, so no row appears at all rather than a row with
    // an empty subtitle. The raw string is wrapped with toUiText because subtext takes a UiText.
    phoneNumber?.let {
        ActionEntry(
            text = UiText.Resource(R.string.account_change_phone_number_settings_title),
            subtext = it.toUiText(),
            icon = R.drawable.ic_klarna_phone_20dp,
            onClick = onClick,
        )
    }
}

/**
 * A centered column with 32 dp of vertical padding holds two lines of 12 sp text, each on the
 * primary color background. Only the second, underlined line is clickable, and its lambda forwards
 * the tap to onClick.
 */
@Composable
private fun DeleteAccountButton(onClick: () -> Unit) =
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        Arrangement.Top,
        Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.account_delete_want_to_break_with_us),
            modifier =
                Modifier
                    .background(MaterialTheme.colors.primary)
                    .padding(vertical = 8.dp),
            fontSize = 12.sp,
        )
        Text(
            text = stringResource(id = R.string.account_delete),
            modifier =
                Modifier
                    .background(MaterialTheme.colors.primary)
                    .padding(vertical = 8.dp)
                    .clickable(onClick = { onClick() }),
            fontSize = 12.sp,
            textDecoration = TextDecoration.Underline,
        )
    }

/**
 * Shows a full-width success StatusBanner with a done icon and the text of the given string
 * resource, padded 16 dp on every side.
 */
@Composable
private fun SuccessIcon(textRes: Int) =
    StatusBanner(
        data =
            StatusBannerData(
                type = StatusBannerType.SUCCESS,
                text = UiText.Resource(textRes),
                icon = R.drawable.ic_klarna_done_20dp,
            ),
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
    )

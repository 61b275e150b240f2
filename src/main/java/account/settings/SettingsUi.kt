/*
 * Draws the settings tab as one lazy list whose rows all come from a SettingsMainUiState: an
 * account header that is either registered or anonymous, two titled groups of tappable entries,
 * and a footer. Every tap calls a callback held in the state, so these composables only choose
 * which rows and texts to show. The list state is created once and handed to the scroll
 * connection, which also receives the list's nested scroll events.
 */
package account.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.util.ScrollBehaviorConnection

/**
 * The settings tab: the account header, the settings and other entries, and the footer with the
 * account id and app version. Shows nothing until the first state arrives.
 */
@Composable
fun SettingsUi(uiState: SettingsMainUiState?, scrollConnection: ScrollBehaviorConnection) {
    // Remembered before the null check, so one list state and its scroll position last from before
    // the first state arrives onward.
    val listState = rememberLazyListState()
    // The fragment scrolls this list back to its top through the connection.
    SideEffect { scrollConnection.listState = listState }
    // While uiState is null the list is never composed, but the connection already holds the list
    // state from the side effect above.
    if (uiState == null) return
    // nestedScroll passes the list's scroll deltas through the same connection.
    LazyColumn(
        modifier = Modifier.fillMaxSize().nestedScroll(scrollConnection),
        state = listState
    ) {
        // Rows appear in the order of these item blocks; each row is its own item, so the list
        // composes only the rows on screen.
        item { AccountHeaderContent(uiState.accountHeader) }
        item { SectionTitle(stringResource(R.string.settings)) }
        item {
            // The subtitle line appears only when hasSelveVioMissingPermissions is true; otherwise
            // null makes SettingsEntry hide it.
            SettingsEntry(
                title = stringResource(R.string.settings_card_assistant),
                subtitle = if (uiState.hasSelveVioMissingPermissions) {
                    stringResource(R.string.settings_card_assistant_missing_location_permission_card_title)
                } else null,
                onClick = uiState.onSelveVioRequest
            )
        }
        item {
            // joinToString uses its default ", " separator, so region codes DE and AT show as "DE,
            // AT"; an empty region list gives an empty string, which SettingsEntry hides like
            // null.
            SettingsEntry(
                title = stringResource(R.string.settings_regions_header),
                subtitle = uiState.regions.joinToString { it.code },
                onClick = uiState.onRegionSettingsRequest
            )
        }
        // Entries without a subtitle pass null as the second argument, which keeps them to one
        // line of text.
        item { SettingsEntry(stringResource(R.string.settings_advanced), null, uiState.onSettingsAdvancedRequest) }
        item { SectionTitle(stringResource(R.string.menu_other)) }
        item { SettingsEntry(stringResource(R.string.settings_help), null, uiState.onSettingsHelpRequest) }
        item { SettingsEntry(stringResource(R.string.menu_contact_support), null, uiState.onReportProblemRequest) }
        item { SettingsEntry(stringResource(R.string.rate), null, uiState.onRateAppRequest) }
        item { SettingsEntry(stringResource(R.string.settings_developer), null, uiState.onDeveloperSettingsClick) }
        item { SettingsFooter(uiState) }
    }
}

@Composable
private fun AccountHeaderContent(header: SettingsMainUiState.AccountHeader) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        when (header) {
            is SettingsMainUiState.AccountHeader.Registered -> {
                // Picks the text naming the current login; a Google account falls back to its name
                // when it has no email, and NoAccount shows an empty string.
                val description = when (val account = header.accountType) {
                    is Account2.GoogleAccount -> account.email ?: account.name
                    is Account2.FacebookAccount -> account.name
                    is Account2.EmailAccount -> account.name
                    is Account2.KlarnaAccount -> account.email
                    Account2.NoAccount -> ""
                }
                Text(stringResource(R.string.account_login_current_method, description ?: ""), style = MaterialTheme.typography.subtitle1)
                TextButton(onClick = header.onManageAccountClick) {
                    Text(stringResource(R.string.settings_manage_account))
                }
            }
            is SettingsMainUiState.AccountHeader.Anonymous -> {
                Text(stringResource(R.string.account_login_anonymous_data_hint), style = MaterialTheme.typography.body2)
                // Each sign-up button is drawn only when its callback is non-null, so the state
                // decides which of Klarna, Google and email are offered, always in that order.
                header.onSignUpWithKlarnaClick?.let {
                    SignUpButton(stringResource(R.string.lbl_register_klarna), it)
                }
                header.onSignUpWithGoogleClick?.let {
                    SignUpButton(stringResource(R.string.lbl_register_google), it)
                }
                header.onSignUpWithEmailClick?.let {
                    SignUpButton(stringResource(R.string.register_sign_up_message), it)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.account_already_have_question), style = MaterialTheme.typography.body2)
                    TextButton(onClick = header.onLogInFooterClick) {
                        Text(stringResource(R.string.log_in))
                    }
                }
            }
        }
    }
}

@Composable
private fun SignUpButton(label: String, onClick: () -> Unit) {
    // Full width with 8 dp above, so stacked buttons are spaced from the hint and from each other.
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
        Text(label)
    }
}

@Composable
private fun SectionTitle(title: String) {
    Text(
        text = title,
        style = MaterialTheme.typography.overline,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
    )
}

@Composable
private fun SettingsEntry(title: String, subtitle: String?, onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(title, style = MaterialTheme.typography.subtitle1)
        // Both null and an empty string skip the second text.
        if (!subtitle.isNullOrEmpty()) {
            Text(subtitle, style = MaterialTheme.typography.body2)
        }
    }
    // The divider sits outside the clickable column, so it follows every entry but does not react
    // to taps.
    Divider()
}

@Composable
private fun SettingsFooter(uiState: SettingsMainUiState) {
    Column(
        Modifier.fillMaxWidth().padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clickable comes before padding, so the 8 dp padding is part of the tap area around the
        // account id.
        Text(
            text = stringResource(R.string.settings_account_id, uiState.accountId),
            style = MaterialTheme.typography.caption,
            textAlign = TextAlign.Center,
            modifier = Modifier.clickable(onClick = uiState.onAccountIdClick).padding(8.dp)
        )
        // The version label and appVersion are joined with one space rather than through a format
        // argument.
        Text(
            text = stringResource(R.string.app_version_title) + " " + uiState.appVersion,
            style = MaterialTheme.typography.caption
        )
        Row {
            TextButton(onClick = uiState.onPrivacyPolicyClick) { Text(stringResource(R.string.data_privacy)) }
            TextButton(onClick = uiState.onTermsClick) { Text(stringResource(R.string.terms_of_use)) }
            TextButton(onClick = uiState.onLicencesClick) { Text(stringResource(R.string.app_licensing)) }
        }
    }
}

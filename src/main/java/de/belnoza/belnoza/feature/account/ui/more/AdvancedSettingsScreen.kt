/*
 * Draws the advanced settings page from a nullable state and shows only the top bar with its back
 * action while that state is null. Once a state exists, a scrolling column lists the card sort
 * row, an optional offer notifications switch, the app lock switch, an optional wearables row and
 * an optional delete-all-data section. Each optional row appears only when its part of the state
 * or its callback is non-null, so the view model decides which rows exist. The screen keeps no
 * state of its own: each tap goes to a callback carried in the state, and changes show up only
 * when a new state arrives.
 */
package de.belnoza.belnoza.feature.account.ui.more

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import app.ui.compose.BackTopBar
import app.ui.compose.ClickableListItem
import app.ui.compose.SwitchItem
import de.belnoza.belnoza.R
import de.belnoza.services.settings.stringKey
import app.imagery.ArgedString

@Composable
fun AdvancedSettingsScreen(
    state: SettingsAdvancedUiState?,
    onBack: () -> Unit
) {
    Scaffold(topBar = { BackTopBar(stringResource(R.string.secondary_settings_drawer_advanced), onBack) }) { paddingValues ->
        if (state != null) {
            // The scaffold's padding is applied after the scroll modifier, so the inset that keeps
            // rows clear of the top bar sits inside the scrolled content.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The subtitle shows the current ordering mode's label, and a tap calls the
                // state's callback, which asks for the sort dialog with that mode.
                ClickableListItem(
                    title = ArgedString.Resource(R.string.preferences_header_other_card_sort),
                    subtitle = ArgedString.Resource(state.cardListOrderingModeState.cardListOrderingMode.stringKey),
                    iconResId = R.drawable.ic_settings_sort_24px,
                    onClick = state.cardListOrderingModeState.onShowOrderingModeDialog
                )
                // This state is null unless the view model reports legacy Android, so on other
                // systems the switch is left out entirely.
                if (state.offerNotificationsState != null) {
                    // The flag is read once so that the switch position, subtitle and icon all
                    // follow the same value.
                    val offerNotificationsEnabled = state.offerNotificationsState.offerNotificationsEnabled
                    SwitchItem(
                        item = ArgedString.Resource(R.string.offer_notification_preference_label),
                        checked = offerNotificationsEnabled,
                        onToggleSwitch = state.offerNotificationsState.onToggleOfferNotifications,
                        subtitle = if (offerNotificationsEnabled) {
                            ArgedString.Resource(R.string.offer_notification_preference_subtext_short)
                        } else {
                            ArgedString.Resource(R.string.offer_notification_preference_subtext_off)
                        },
                        iconResId = if (offerNotificationsEnabled) {
                            R.drawable.ic_preference_offer_icon
                        } else {
                            R.drawable.ic_preference_offer_icon_off
                        },
                        extraFlags = 0
                    )
                }
                // The lock switch is always shown, and its checked value is taken from the state
                // on each composition. A tap is only passed on as a request, which the view model
                // may turn down.
                SwitchItem(
                    item = ArgedString.Resource(R.string.block_access),
                    checked = state.belnozaLockState.belnozaLockEnabled,
                    onToggleSwitch = state.belnozaLockState.onToggleBelnozaLock,
                    subtitle = ArgedString.Resource(R.string.block_access_summary),
                    iconResId = R.drawable.ic_settings_lock_24px,
                    extraFlags = 0
                )
                // This callback is non-null only while wearable support reports itself as
                // available.
                if (state.onOpenWearableSettingsClick != null) {
                    ClickableListItem(
                        title = ArgedString.Resource(R.string.settings_wearables),
                        subtitle = ArgedString.Resource(R.string.settings_wearables_description),
                        iconResId = R.drawable.ic_settings_wear_24px,
                        onClick = state.onOpenWearableSettingsClick
                    )
                }
                // This callback is non-null only when the account has no recovery credential.
                if (state.onDeleteAnonymousAccountClick != null) {
                    DeleteAllDataSection(onClick = state.onDeleteAnonymousAccountClick)
                }
            }
        }
    }
}

/**
 * A centred block with a small explanatory text and, under it, an underlined text that starts
 * deletion.
 */
@Composable
private fun DeleteAllDataSection(onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.cancel_consent_desc),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 8.dp),
            fontSize = 12.sp
        )
        // Only this second text is clickable, and it simply forwards the tap, so any confirmation
        // has to happen wherever the callback leads.
        Text(
            text = stringResource(R.string.preference_header_delete_all),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 8.dp)
                .clickable { onClick() },
            fontSize = 12.sp,
            textDecoration = TextDecoration.Underline
        )
    }
}

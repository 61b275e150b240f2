/*
 * Shows the account settings screen from the view model's state, which is redrawn on each new
 * value, and sends back presses to the activity.
 */
package de.belnoza.belnoza.feature.account.ui.auth

import accountsettings.AccountSettingsScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState

@Composable
internal fun AccountSettingsContent(activity: AccountSettingsActivity) {
    // Null until the LiveData holds a value.
    val state by activity.viewModel.uiState.observeAsState()

    AccountSettingsScreen(
        state = state,
        onBackPressed = BackPressedReference(activity),
    )
}

/*
 * Immutable UI state for account settings. It holds one callback per user action, a nullable
 * masked phone number, the login method, and two change flags.
 */
package account.ui.state

import de.belnoza.belnoza.feature.account.ui.auth.LoginMethod
import ui.mvi.UiState

data class AccountSettingsUiState(
    val onLogOutClick: () -> Unit,
    val onSwitchAccountClicked: () -> Unit,
    val onDeleteClicked: () -> Unit,
    val onChangePhoneNumberClicked: () -> Unit,
    val onChangeLoginMethodClicked: () -> Unit,
    val maskedPhoneNumber: String?,
    val loginMethod: LoginMethod,
    val hasPhoneNumberChanged: Boolean,
    val hasLoginMethodChanged: Boolean
) : UiState()

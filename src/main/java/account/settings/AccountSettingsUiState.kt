/*
 * Account settings screen state: five click callbacks, the masked phone number, the current login
 * method, and flags for a changed phone number or login method.
 */
package account.settings

import androidx.compose.runtime.Stable
import app.base.UiState
import de.belnoza.belnoza.feature.account.ui.auth.AuthProvider

@Stable
data class AccountSettingsUiState(
  val onLogOutClick: () -> Unit,
  val onSwitchAccountClicked: () -> Unit,
  val onDeleteClicked: () -> Unit,
  val onChangePhoneNumberClicked: () -> Unit,
  val onChangeLoginMethodClicked: () -> Unit,
  val maskedPhoneNumber: String?,
  val loginMethod: AuthProvider,
  val hasPhoneNumberChanged: Boolean,
  val hasLoginMethodChanged: Boolean,
) : UiState()

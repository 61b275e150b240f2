/*
 * Screen states for changing the login email: loading, a warning with a dismiss action, code entry
 * for a given address, and the new-email form with an optional error string resource.
 */
package de.belnoza.belnoza.feature.account.ui.change.login.email

import androidx.annotation.StringRes
import app.base.UiState

sealed class ChangeLoginMethodEmailState : UiState() {

    object Loading : ChangeLoginMethodEmailState()

    data class Warning(
        @StringRes val msg: Int,
        val onClick: () -> Unit,
    ) : ChangeLoginMethodEmailState()

    data class EnterEmailVerification(
        val email: String,
        val onSubmitOtp: (String) -> Unit,
    ) : ChangeLoginMethodEmailState()

    data class EnterNewEmail(
        val onSubmitEmail: (String) -> Unit,
        @StringRes val errorMsg: Int?,
    ) : ChangeLoginMethodEmailState()
}

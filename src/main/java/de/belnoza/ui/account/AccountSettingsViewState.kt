/*
 * Loading comes before the first credential state. Available then holds the hint flag, the account
 * id and an optional linked credential.
 */
package de.belnoza.ui.account

import de.belnoza.services.account.dtos.LinkedAccount

sealed class AccountSettingsViewState {
    object Loading : AccountSettingsViewState()
    data class Available(
            val showBackupDisabledHint: Boolean,
            val accountId: String,
            val recoveryCredential: LinkedAccount?
    ) : AccountSettingsViewState()
}

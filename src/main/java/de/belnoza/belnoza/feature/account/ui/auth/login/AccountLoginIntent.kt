/*
 * Login-success intent; the view model ignores it when restoreToken is null.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import ui.mvi.UiIntent

sealed class AccountLoginIntent : UiIntent() {
    data class OnLoginSuccess(val restoreToken: String?) : AccountLoginIntent()
}

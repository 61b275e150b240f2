/*
 * One-shot commands that the account settings view model sends to its activity; only CopyAccountId
 * carries data.
 */
package de.belnoza.ui.account

sealed class AccountSettingsAction {
    object Finish : AccountSettingsAction()
    object ToAbout : AccountSettingsAction()
    object RegisterAccount : AccountSettingsAction()
    object LogIn : AccountSettingsAction()
    data class CopyAccountId(val accountId: String) : AccountSettingsAction()
}

/*
 * Lists the intents the delete-account screen can raise; the view model's handleIntent handles
 * each one, and the two data classes carry the support email address or the MFA token that
 * handling needs.
 */
package de.belnoza.belnoza.feature.account.ui.deleteaccount

import ui.mvi.UiIntent

sealed class DeleteAccountIntent : UiIntent() {
    object DeleteAccountClicked : DeleteAccountIntent()
    object ConfirmDeleteAccount : DeleteAccountIntent()
    object ShowDeleteConfirmation : DeleteAccountIntent()
    object RequestAccountReset : DeleteAccountIntent()
    object DismissDialog : DeleteAccountIntent()
    object LogOut : DeleteAccountIntent()
    data class ContactSupport(val emailAddress: String) : DeleteAccountIntent()
    data class OnMfaSuccessful(val mfaToken: String) : DeleteAccountIntent()
    object DismissGiftCards : DeleteAccountIntent()
    object Cancel : DeleteAccountIntent()
}

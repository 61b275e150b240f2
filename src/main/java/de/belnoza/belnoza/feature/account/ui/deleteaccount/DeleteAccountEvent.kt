/*
 * Inputs the delete-account flow reacts to: dialog answers, navigation, support contact with an
 * address, and the MFA success that carries its token.
 */
package de.belnoza.belnoza.feature.account.ui.deleteaccount

import ui.mvi.UiAction

sealed class DeleteAccountEvent: UiAction() {
    data class ContactSupport(
        val emailAddress: String
    ) : DeleteAccountEvent()
    object Unspecified : DeleteAccountEvent()
    object Confirmed : DeleteAccountEvent()
    object Cancelled : DeleteAccountEvent()
    object Retry : DeleteAccountEvent()
    object Continue : DeleteAccountEvent()
    object Back : DeleteAccountEvent()
    object Close : DeleteAccountEvent()
    data class OnMfaSuccessful(val mfaToken: String) : DeleteAccountEvent()
    object Dismissed : DeleteAccountEvent()
}

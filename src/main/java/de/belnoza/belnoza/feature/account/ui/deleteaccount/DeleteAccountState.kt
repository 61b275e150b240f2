/*
 * Models the four screen variants the view model can emit; each holds intents already bound to the
 * view model for its buttons, so what a button does is decided when the state is built.
 */
package de.belnoza.belnoza.feature.account.ui.deleteaccount

import ui.mvi.BoundedUiIntent
import ui.mvi.UiState

sealed class DeleteAccountState : UiState() {
    data class SimpleAccount(
        val onDeleteAccountRequested: BoundedUiIntent<DeleteAccountIntent>,
        val onLogOutRequested: BoundedUiIntent<DeleteAccountIntent>
    ) : DeleteAccountState()

    data class AccountWithPay(
        val onLogOutRequested: BoundedUiIntent<DeleteAccountIntent>,
        val onContactSupport: BoundedUiIntent<DeleteAccountIntent>
    ) : DeleteAccountState()

    data class AnonymousAccount(
        val onClearAllDataRequested: BoundedUiIntent<DeleteAccountIntent>,
        val onCancelRequested: BoundedUiIntent<DeleteAccountIntent>
    ) : DeleteAccountState()

    /**
     * The view model binds showGiftCards to DismissGiftCards, whose handling sends OpenCards.
     */
    data class AccountWithGiftCards(
        val onDeleteAccountRequested: BoundedUiIntent<DeleteAccountIntent>,
        val showGiftCards: BoundedUiIntent<DeleteAccountIntent>
    ) : DeleteAccountState()
}

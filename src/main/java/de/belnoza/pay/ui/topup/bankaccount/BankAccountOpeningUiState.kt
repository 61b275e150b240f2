package de.belnoza.pay.ui.topup.bankaccount

import ui.mvi.UiState

/**
 * Opening the bank account for top-ups: in progress, refused, or opened.
 */
sealed class BankAccountOpeningUiState : UiState() {
    object Loading : BankAccountOpeningUiState()
    object Failed : BankAccountOpeningUiState()
    data class Opened(val bankAccountRef: BankAccountRef) : BankAccountOpeningUiState()

    /** The opened bank account, by its path at the pay backend. */
    data class BankAccountRef(val path: String)
}

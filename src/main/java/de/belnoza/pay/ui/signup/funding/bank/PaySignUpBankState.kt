package de.belnoza.pay.ui.signup.funding.bank

import banktransfer.BankTransferUiModel
import ui.mvi.UiState

/** The account's top-up bank account: being opened, shown with its details, or not opened. */
sealed class PaySignUpBankState : UiState() {
    object BankLoading : PaySignUpBankState()
    data class BankUiLoaded(val model: BankTransferUiModel) : PaySignUpBankState()
    object BankNoPaymentError : PaySignUpBankState()
}

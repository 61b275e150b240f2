package de.belnoza.pay.ui.signup.funding.bank

import ui.mvi.UiAction

sealed class PaySignUpBankAction : UiAction() {
    data class CopyValueAction(val valueToCopy: String) : PaySignUpBankAction()
    /** The opened bank account is the top-up method; [pathHashed] is its path at the pay backend. */
    data class BankAccountOpenedAction(val pathHashed: BankAccountPath) : PaySignUpBankAction()
    object LearnMoreAction : PaySignUpBankAction()
}

/** A bank account's path as the pay backend gives it (pay/bank_accounts/{id}). */
data class BankAccountPath(val value: String) {
    /** As a resource path of the app ("/pay/bank_accounts/{id}"). */
    fun toPath(): String = "/$value"
}

/*
 * On creation, asks the backend to open a bank account and then fetches that account by the
 * returned path. Either one returning null gives BankNoPaymentError. Otherwise each present detail
 * (IBAN, BIC, holder) becomes a row whose callback emits CopyValueAction, and absent details are
 * null. Done emits the path, wrapped, for the next step.
 */
package de.belnoza.pay.ui.signup.funding.bank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import banktransfer.BankDetail
import banktransfer.BankTransferUiModel
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import wallet.WalletService

/** Opens the account's top-up bank account at the pay backend and shows its details to transfer money to. */
class PaySignUpBankViewModel(
    private val walletService: WalletService
) : BaseViewModel<PaySignUpBankAction, PaySignUpBankState>() {

    interface Factory {
        fun create(): PaySignUpBankViewModel
    }

    /**
     * BankLoading is shown until both backend calls have returned.
     */
    private val state = MutableLiveData<PaySignUpBankState>(PaySignUpBankState.BankLoading)
    override val uiStates: LiveData<PaySignUpBankState> = state

    init {
        viewModelScope.launch {
            // The fetch needs the path, so the two calls run in this order.
            val path = walletService.openBankAccount()
            val account = path?.let { walletService.getBankAccount(it) }
            // Checking path as well as account lets the compiler smart-cast path to non-null for
            // BankAccountPath(path) in the else branch.
            state.value = if (path == null || account == null) {
                PaySignUpBankState.BankNoPaymentError
            } else {
                // accountNumber and sortCode are always null in this model.
                PaySignUpBankState.BankUiLoaded(
                    BankTransferUiModel(
                        iban = account.iban?.let { BankDetail(it) { sendAction(PaySignUpBankAction.CopyValueAction(it)) } },
                        bic = account.bic?.let { BankDetail(it) { sendAction(PaySignUpBankAction.CopyValueAction(it)) } },
                        accountNumber = null,
                        sortCode = null,
                        accountHolder = account.holder?.let { BankDetail(it) { sendAction(PaySignUpBankAction.CopyValueAction(it)) } },
                        onDone = { sendAction(PaySignUpBankAction.BankAccountOpenedAction(BankAccountPath(path))) },
                        onLearnMore = { sendAction(PaySignUpBankAction.LearnMoreAction) },
                    )
                )
            }
        }
    }
}

package de.belnoza.pay.ui.topup.bankaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import ui.mvi.UiAction
import wallet.WalletService

/**
 * Opens the account's bank account for top-ups by bank transfer at the pay backend as soon as
 * the screen is there.
 */
class BankAccountOpeningViewModel(
    private val walletService: WalletService
) : BaseViewModel<UiAction, BankAccountOpeningUiState>() {

    interface Factory {
        fun create(): BankAccountOpeningViewModel
    }

    private val state = MutableLiveData<BankAccountOpeningUiState>(BankAccountOpeningUiState.Loading)
    override val uiStates: LiveData<BankAccountOpeningUiState> = state

    init {
        viewModelScope.launch {
            val path = walletService.openBankAccount()
            state.value = if (path == null) {
                BankAccountOpeningUiState.Failed
            } else {
                BankAccountOpeningUiState.Opened(BankAccountOpeningUiState.BankAccountRef(path))
            }
        }
    }
}

package de.belnoza.pay.ui.signup.benefits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * Loads the payment card product's configuration from the pay backend; without one the card is
 * not offered to the user, with one the step is done.
 */
class BenefitsViewModel(
    private val walletService: WalletService
) : BaseViewModel<BenefitsAction, BenefitsState>() {

    interface Factory {
        fun create(): BenefitsViewModel
    }

    private val state = MutableLiveData<BenefitsState>(BenefitsState.Loading)
    override val uiStates: LiveData<BenefitsState> = state

    init {
        viewModelScope.launch {
            if (walletService.getProductConfig() == null) {
                state.value = BenefitsState.NoProductConfig
            } else {
                sendAction(BenefitsAction.Done)
            }
        }
    }
}

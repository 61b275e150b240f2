package de.belnoza.pay.ui.settings.fx

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fxrates.FxRatesState
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import ui.mvi.UiAction
import wallet.WalletService

/**
 * Loads the card's exchange rates from the pay backend; the calculator and the choice of country
 * share it through the activity.
 */
class FxRatesViewModel(
    private val walletService: WalletService
) : BaseViewModel<UiAction, FxRatesState>() {

    interface Factory2 {
        fun create(): FxRatesViewModel
    }

    private val state = MutableLiveData<FxRatesState>()
    override val uiStates: LiveData<FxRatesState> = state

    init {
        viewModelScope.launch {
            val rates = walletService.getFxRates()
            state.value = FxRatesState(rates?.currency ?: "EUR", rates?.rates, rates?.rates?.keys?.firstOrNull())
        }
    }

    fun chooseCountry() = sendAction(FxRatesAction.CountryElectionAction)

    /** Calculates in [currency] from now on and goes back to the calculator. */
    fun selectCurrency(currency: String) {
        state.value?.let { state.value = it.copy(selectedCurrency = currency) }
        sendAction(FxRatesAction.CloseAction)
    }
}

package de.belnoza.pay.ui.insurance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * Starts the purchase protection claim [claimRequestId] at the pay backend and hands the user to
 * the insurer's claim form; without a claim request id there is nothing to claim and the screen
 * closes.
 */
class InsuranceClaimViewModel(
    private val walletService: WalletService,
    private val claimRequestId: String?
) : BaseViewModel<InsuranceAction, InsuranceState>() {

    interface Factory {
        fun create(claimRequestId: String?): InsuranceClaimViewModel
    }

    private val state = MutableLiveData<InsuranceState>()
    override val uiStates: LiveData<InsuranceState> = state

    init {
        retry()
    }

    fun retry() {
        val id = claimRequestId ?: return sendAction(InsuranceAction.Close)
        state.value = InsuranceState.Content
        viewModelScope.launch {
            val url = walletService.startInsuranceClaim(id)
            if (url == null) state.value = InsuranceState.Failure else sendAction(InsuranceAction.OpenUrl(url))
        }
    }
}

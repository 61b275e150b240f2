package de.belnoza.pay.ui.signup.verification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * The ID verification of the card's holder: the pay backend issues a token for the capture of the
 * ID document and face, and is told once the user completed it.
 */
class VerificationViewModel(
    private val walletService: WalletService
) : BaseViewModel<VerificationAction, VerificationState>() {

    interface Factory {
        fun create(): VerificationViewModel
    }

    private val state = MutableLiveData<VerificationState>(VerificationState.Loading)
    override val uiStates: LiveData<VerificationState> = state

    init {
        viewModelScope.launch {
            val token = walletService.createVerificationToken()
            if (token == null) state.value = VerificationState.TokenFailure
            else sendAction(VerificationAction.StartIxsafen(token))
        }
    }

    suspend fun submitVerification() {
        state.value = VerificationState.Loading
        state.value = if (walletService.submitVerification()) VerificationState.Finished else VerificationState.Closed
    }
}

/*
 * Starts in Loading and asks the wallet service for the authentication URL of the transaction. It
 * shows ThreeDs with that URL, or Failure when there is none. The 3-D Secure token goes back to
 * the service for confirmation, with Loading in between, and the result is Success or Failure.
 * Both end states carry finish, so their action closes the screen.
 */
package de.belnoza.pay.ui.topup.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.belnoza.syncclient.path.ResourcePath
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * Authenticates a card top-up with 3-D Secure: loads the top-up's authentication page from the pay
 * backend, shows it, and has the backend confirm the outcome. Either way the screen then closes.
 */
class TopUpAuthenticationViewModel(
    private val walletService: WalletService,
    private val transaction: ResourcePath,
) : BaseViewModel<TopUpAuthenticationAction, TopUpAuthenticationState>() {

    interface Factory {
        fun create(transaction: ResourcePath): TopUpAuthenticationViewModel
    }

    private val state = MutableLiveData<TopUpAuthenticationState>(TopUpAuthenticationState.Loading)
    override val uiStates: LiveData<TopUpAuthenticationState> = state

    private val finish = { sendAction(TopUpAuthenticationAction.Finish) }

    init {
        viewModelScope.launch {
            val url = walletService.getCardTopUpAuthentication(transaction.id)
            // The failure callback of ThreeDs moves straight to Failure without asking the
            // backend.
            state.value = if (url == null) TopUpAuthenticationState.Failure(finish)
            else TopUpAuthenticationState.ThreeDs(url, ::authenticated) { state.value = TopUpAuthenticationState.Failure(finish) }
        }
    }

    private fun authenticated(token: String) {
        state.value = TopUpAuthenticationState.Loading
        viewModelScope.launch {
            // A false answer leads to the same Failure as a failed form.
            val done = walletService.confirmCardTopUp(transaction.id, token)
            state.value = if (done) TopUpAuthenticationState.Success(finish) else TopUpAuthenticationState.Failure(finish)
        }
    }
}

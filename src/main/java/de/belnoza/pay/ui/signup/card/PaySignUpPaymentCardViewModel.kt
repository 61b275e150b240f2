/*
 * Fetches the personal details and then the balance, one after the other, and publishes a single
 * state for the card preview. The continue callback emits ContinueAction. Until both calls finish,
 * no state exists.
 */
package de.belnoza.pay.ui.signup.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.DenominationFormatter
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import wallet.WalletService

/** Shows the new payment card with its holder's name (from the personal details sent) and its balance. */
class PaySignUpPaymentCardViewModel(
    private val walletService: WalletService
) : BaseViewModel<PaySignUpPaymentCardAction, PaySignUpPaymentCardState>() {

    interface Factory {
        fun create(): PaySignUpPaymentCardViewModel
    }

    private val state = MutableLiveData<PaySignUpPaymentCardState>()
    override val uiStates: LiveData<PaySignUpPaymentCardState> = state

    init {
        viewModelScope.launch {
            // If the details are missing, or a key is missing from them, the name part is null
            // rather than failing. A null balance stays null and is not formatted.
            val details = walletService.getUserData()
            state.value = PaySignUpPaymentCardState(
                details?.get("first_name")?.asString,
                details?.get("last_name")?.asString,
                walletService.getBalance()?.let { DenominationFormatter.format(it) },
                onContinueClicked = { sendAction(PaySignUpPaymentCardAction.ContinueAction) }
            )
        }
    }
}

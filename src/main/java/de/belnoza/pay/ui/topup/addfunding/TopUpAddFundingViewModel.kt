/*
 * Keeps the typed card, offers a submit callback only for a complete card, and sends that card to
 * the acquirer. render() rebuilds Content from the card and errors fields each time, so every
 * visible change goes through it. A submit shows Loading and then ends one of two ways. Either it
 * shows Completed and sends an Added action, or it shows the form again with a generic hint error
 * and the card kept for another try.
 */
package de.belnoza.pay.ui.topup.addfunding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.payment.carddata.CardData
import cards.CardResult
import cards.ResultMapper
import de.belnoza.belnoza.R
import funding.FundingCardData
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import text.FieldErrorMessages
import ui.mvi.BaseViewModel
import de.belnoza.pay.ui.topup.addfunding.TopUpAddFundingState.FieldError
import de.belnoza.pay.ui.topup.addfunding.TopUpAddFundingState.FundingField

/**
 * Adds a funding card for top-ups: the typed card is tokenised by the card acquirer; a card it
 * refuses stays out and the form shows why.
 */
class TopUpAddFundingViewModel(
    private val acquirer: ResultMapper,
) : BaseViewModel<TopUpAddFundingAction, TopUpAddFundingState>() {

    interface Factory {
        fun create(): TopUpAddFundingViewModel
    }

    private val state = MutableLiveData<TopUpAddFundingState>()
    override val uiStates: LiveData<TopUpAddFundingState> = state

    private var card: FundingCardData? = null
    private var errors: List<FieldError> = emptyList()

    init {
        render()
    }

    fun onEvent(event: TopUpAddFundingEvent) {
        if (event is TopUpAddFundingEvent.Cancel) card = null
    }

    private fun render() {
        state.value = TopUpAddFundingState.Content(card, ::onCardChanged, card?.let { c -> submitFor(c) }, errors)
    }

    private fun onCardChanged(data: FundingCardData) {
        // Skipping identical data keeps a shown error in place when the form reports the same card
        // again.
        if (data == card) return
        card = data
        errors = emptyList()
        render()
    }

    /** Submitting needs a card number, an expiry date (MM / YY) and a CVV. */
    private fun submitFor(data: FundingCardData): (() -> Unit)? {
        // Only digits count, so "12 / 27" becomes "1227", which the request splits into month "12"
        // and year "2027".
        val expiry = data.expiry.filter { it.isDigit() }
        if (data.cardNumber.isBlank() || data.cvv.isBlank() || expiry.length != EXPIRY_DIGITS) return null
        return { submit(data, expiry) }
    }

    private fun submit(data: FundingCardData, expiry: String) {
        state.value = TopUpAddFundingState.Loading
        viewModelScope.launch {
            val request = CardData(
                account_number = data.cardNumber.filter { it.isDigit() },
                card_security_code = data.cvv,
                expiration_year = "20" + expiry.substring(2),
                expiration_month = expiry.substring(0, 2),
                card_holder_name = data.cardHolderName.ifBlank { null },
            )
            // runCatching turns a thrown error into null, so an exception and any result other
            // than Success end in the same hint error.
            when (runCatching { acquirer.map(request).await() }.getOrNull()) {
                is CardResult.Success -> {
                    state.value = TopUpAddFundingState.Completed
                    sendAction(TopUpAddFundingAction.Added(null))
                }
                else -> {
                    // card is left unchanged, so the rebuilt form still offers submit for the same
                    // card.
                    errors = listOf(FieldError(FundingField.HINT, FieldErrorMessages.fromResource(R.string.pay_topup_method_error_generic)))
                    render()
                }
            }
        }
    }

    private companion object {
        const val EXPIRY_DIGITS = 4
    }
}

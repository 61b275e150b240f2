/*
 * Runs the prepaid sign-up card form. Each change to the card or the amount re-renders Content,
 * and the submit action is present only when the inputs are complete. Submitting shows Loading and
 * sends the card details to the acquirer mapper. On CardResult.Success it emits Added with a
 * funding path built from the registration process id. Any other result, including a thrown error
 * turned into null, re-renders the form with one generic hint field. Every render reads the card,
 * the amount and the field errors from private vars.
 */
package de.belnoza.pay.ui.signup.funding.prepaid

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.payment.carddata.CardData
import app.tracking.EventSink
import cards.CardResult
import cards.ResultMapper
import de.belnoza.belnoza.R
import funding.FundingCardData
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import text.FieldErrorMessages
import ui.mvi.BaseViewModel
import de.belnoza.pay.ui.signup.funding.prepaid.PaySignUpPrepaidState.Field
import de.belnoza.pay.ui.signup.funding.prepaid.PaySignUpPrepaidState.FieldKind

/**
 * The card's first top-up from a bank card: the typed card is tokenised by the card acquirer and
 * becomes the funding source; a card it refuses stays out and the form shows why.
 */
class PaySignUpPrepaidViewModel(
    private val acquirer: ResultMapper,
    val tracker: EventSink,
) : BaseViewModel<PaySignUpPrepaidAction, PaySignUpPrepaidState>() {

    interface Factory {
        fun create(): PaySignUpPrepaidViewModel
    }

    private val state = MutableLiveData<PaySignUpPrepaidState>()
    override val uiStates: LiveData<PaySignUpPrepaidState> = state

    private var card: FundingCardData? = null
    private var amount: String = ""
    private var fields: List<Field> = emptyList()

    init {
        render()
    }

    private fun render() {
        // The currency prefix is fixed to "€" and the card region is always null. submitFor runs
        // again on each render, so the submit action follows the latest card and amount.
        state.value = PaySignUpPrepaidState.Content(submitFor(card), "€", ::onCardChanged, null, ::onAmountChanged, fields)
    }

    private fun onCardChanged(data: FundingCardData) {
        if (data == card) return
        card = data
        // A new card clears earlier errors, so the hint from a failed attempt goes away once the
        // user edits the card.
        fields = emptyList()
        render()
    }

    private fun onAmountChanged(value: String) {
        if (value == amount) return
        amount = value
        render()
    }

    /** Submitting needs an amount, a card number, an expiry date (MM / YY) and a CVV. */
    private fun submitFor(data: FundingCardData?): (() -> Unit)? {
        data ?: return null
        val expiry = data.expiry.filter { it.isDigit() }
        // Example: amount "abc" counts as 0 and blocks submit. Expiry "12 / 27" filters to "1227",
        // which is four digits, and submit later splits it into month "12" and year "2027".
        if ((amount.toIntOrNull() ?: 0) <= 0 || data.cardNumber.isBlank() || data.cvv.isBlank() || expiry.length != 4) return null
        return { submit(data, expiry) }
    }

    private fun submit(data: FundingCardData, expiry: String) {
        state.value = PaySignUpPrepaidState.Loading
        viewModelScope.launch {
            val request = CardData(
                account_number = data.cardNumber.filter { it.isDigit() },
                card_security_code = data.cvv,
                expiration_year = "20" + expiry.substring(2),
                expiration_month = expiry.substring(0, 2),
                card_holder_name = data.cardHolderName.ifBlank { null },
            )
            when (val result = runCatching { acquirer.map(request).await() }.getOrNull()) {
                is CardResult.Success ->
                    sendAction(PaySignUpPrepaidAction.Added(FundingPath("/pay/funding_cards/" + result.registrationProcessId)))
                else -> {
                    fields = listOf(Field(FieldKind.HINT, FieldErrorMessages.fromResource(R.string.pay_topup_method_error_generic)))
                    render()
                }
            }
        }
    }
}

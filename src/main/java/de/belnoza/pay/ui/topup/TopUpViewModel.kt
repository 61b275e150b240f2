/*
 * Keeps the top-up screen in step with the shared selected path by combining it with the synced
 * funding cards. Each pair is mapped to an empty, Google Pay, card or bank transfer state. Amount
 * edits re-render the card and Google Pay states. Card payments ask the backend to start a top-up
 * and pass the transaction id on to authentication. Google Pay results arrive through a consumer
 * and go to the backend.
 */
package de.belnoza.pay.ui.topup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import banktransfer.BankDetail
import banktransfer.BankTransferUiModel
import funding.FundingCardRepository
import io.reactivex.rxjava3.functions.Consumer
import java.util.Currency
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import money.TopUpMoney
import payment.PaymentResults
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * The method chosen on the method selection screen (its path: a funding card, the bank account, or
 * Google Pay), which the top-up screen shows; null until one is chosen.
 */
object SelectedTopUpMethod {
    /**
     * Shared by the whole process and starts null; each new value re-renders every live top-up
     * view model.
     */
    val path = MutableStateFlow<String?>(null)
}

/**
 * The top-up screen: shows the chosen method and tops the payment card up with it. The pay backend
 * decides each payment: card payments go through 3-D Secure authentication, Google Pay tokens are
 * checked by it.
 */
class TopUpViewModel(
    private val walletService: WalletService,
    private val fundingCards: FundingCardRepository,
) : BaseViewModel<TopUpAction, TopUpState>() {

    interface Factory {
        fun create(): TopUpViewModel
    }

    private val state = MutableLiveData<TopUpState>()
    override val uiStates: LiveData<TopUpState> = state

    /**
     * Starts at 20 EUR. amountChanged only replaces the integer amount, so the currency stays EUR.
     */
    private var amount = TopUpMoney(DEFAULT_AMOUNT, Currency.getInstance("EUR"))
    private var selected: TopUpMethod? = null
    /**
     * Each show cancels the running bank account lookup, so a slow answer can't overwrite a newer
     * selection. The paying job prevents two card top-ups from running at once.
     */
    private var showing: Job? = null
    private var paying: Job? = null

    /** Google Pay's answer: its payment data goes to the pay backend. */
    val paymentResultErrorUpdate = Consumer<PaymentResults> { result ->
        if (result is PaymentResults.Success) payWithGooglePay(result.paymentData.toJson())
    }

    /** Google Pay could not give payment data. */
    val selectionErrorUpdate = Consumer<Boolean> { failed ->
        if (failed) state.value = TopUpState.GooglePay.Failed(::retry)
    }

    init {
        viewModelScope.launch {
            // onStart emits an empty list so that combine yields a state at once from the selected
            // path, before the repository's first card list arrives.
            val cards = fundingCards.observeSyncedFundingCards().asFlow().onStart { emit(emptyList()) }
            // The card matching the selected path is looked up in each new list. When nothing
            // matches, a non-null path is treated as a bank account path.
            SelectedTopUpMethod.path.combine(cards) { path, list -> path to list }.collect { (path, list) ->
                show(path, list.firstOrNull { it.fundingCard.path.asString() == path })
            }
        }
    }

    fun selectMethod(method: TopUpMethod) {
        selected = method
    }

    private fun show(path: String?, card: funding2.FundingSource.FundingCardPlus?) {
        showing?.cancel()
        // Order of cases: a null path shows the empty state, "google_pay" is checked before any
        // card, a matching card comes next, and any other path is fetched as a bank account.
        when {
            path == null -> state.value = TopUpState.NoMethodSelected(::openMethodSelection)
            path == TopUpMethod.GooglePay.path -> state.value = googlePaySelected().also { selected = TopUpMethod.GooglePay }
            card != null -> state.value = cardSelected(
                TopUpMethod.Card(path, card.fundingCard.data.maskedPan.orEmpty(), null).also { selected = it }
            )
            else -> showing = viewModelScope.launch {
                val account = walletService.getBankAccount(path)
                // An unknown account, or a failed lookup, falls back to the empty state so the
                // user can pick again.
                state.value = if (account == null) {
                    TopUpState.NoMethodSelected(::openMethodSelection)
                } else {
                    // Each IBAN, BIC or holder that is present gets a copy callback that emits
                    // CopyValue. Absent ones, the account number and the sort code stay null.
                    TopUpState.BankTransferSelected(
                        TopUpMethod.BankTransfer(path),
                        BankTransferUiModel(
                            iban = account.iban?.let { BankDetail(it) { sendAction(TopUpAction.CopyValue(it)) } },
                            bic = account.bic?.let { BankDetail(it) { sendAction(TopUpAction.CopyValue(it)) } },
                            accountNumber = null,
                            sortCode = null,
                            accountHolder = account.holder?.let { BankDetail(it) { sendAction(TopUpAction.CopyValue(it)) } },
                            onDone = { sendAction(TopUpAction.Finish) },
                            onLearnMore = { sendAction(TopUpAction.LearnMore) },
                        ),
                        ::openMethodSelection,
                    )
                }
            }
        }
    }

    private fun cardSelected(method: TopUpMethod.Card) = TopUpState.CardSelected(
        method, amount, ::amountChanged, confirm { payWithCard(method) }, ::openMethodSelection
    )

    /**
     * Google Pay gets no confirm action here; its payment starts only from a result delivered to
     * paymentResultErrorUpdate.
     */
    private fun googlePaySelected() = TopUpState.GooglePay.Selected(
        TopUpMethod.GooglePay, amount, ::amountChanged, null, ::openMethodSelection
    )

    /** A confirm action only for an amount above zero. */
    private fun confirm(pay: () -> Unit): (() -> Unit)? = if (amount.amount > 0) pay else null

    private fun amountChanged(text: String) {
        // Keeps only digits, at most four, so "1,250 €" becomes 1250 and "12345" becomes 1234.
        // Empty text becomes 0, which removes the card's confirm action.
        val value = text.filter { it.isDigit() }.take(MAX_DIGITS).toIntOrNull() ?: 0
        if (value == amount.amount) return
        amount = amount.copy(amount = value)
        when (val method = selected) {
            is TopUpMethod.Card -> state.value = cardSelected(method)
            is TopUpMethod.GooglePay -> state.value = googlePaySelected()
            else -> Unit
        }
    }

    private fun payWithCard(method: TopUpMethod.Card) {
        // A second confirm is ignored while a card top-up request is still running.
        if (paying?.isActive == true) return
        paying = viewModelScope.launch {
            val transaction = walletService.startCardTopUp(method.path, amount.amount, amount.currency.currencyCode)
            if (transaction != null) sendAction(TopUpAction.StartAuthentication(transaction))
            else state.value = cardSelected(method)
        }
    }

    private fun payWithGooglePay(paymentData: String) {
        state.value = TopUpState.GooglePay.Loading
        viewModelScope.launch {
            val transaction = walletService.googlePayTopUp(paymentData, amount.amount, amount.currency.currencyCode)
            if (transaction != null) sendAction(TopUpAction.Complete)
            else state.value = TopUpState.GooglePay.Failed(::retry)
        }
    }

    private fun retry() {
        state.value = googlePaySelected()
    }

    private fun openMethodSelection() = sendAction(TopUpAction.OpenMethodSelection)

    private companion object {
        const val DEFAULT_AMOUNT = 20
        // Caps the amount at 9999.
        const val MAX_DIGITS = 4
    }
}

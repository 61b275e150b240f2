/*
 * Fetches the balance, card, bookings and shutdown state one after another in one coroutine
 * started from init, then publishes a single PayOverviewState built from them. Taps inside that
 * state do not change it; they call sendAction with the matching PayOverviewAction, and the screen
 * can also forward actions through dispatchAction.
 */
package de.belnoza.pay.ui.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.asset.LocalizedText
import app.ui.drawable.ColorSpec
import app.util.DenominationFormatter
import de.belnoza.belnoza.pay.R
import decommission.ProductDecommissionState
import kotlinx.coroutines.launch
import paymentcard.PaymentCardUiState
import transactions.RecentTransaction
import transactions.RecentTransactions
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * The pay overview of the account: its payment card's balance, the latest bookings and where the
 * card's shutdown stands, from the pay backend.
 */
class PayOverviewViewModel(
    private val walletService: WalletService,
) : BaseViewModel<PayOverviewAction, PayOverviewState>() {

    interface Factory {
        fun create(): PayOverviewViewModel
    }

    /**
     * Has no initial value, so observers receive nothing until load has finished all four calls.
     */
    private val state = MutableLiveData<PayOverviewState>()
    override val uiStates: LiveData<PayOverviewState> = state

    init {
        load()
    }

    fun dispatchAction(action: PayOverviewAction) = sendAction(action)

    private fun load() {
        viewModelScope.launch {
            val balance = walletService.getBalance()
            val card = walletService.getCard()
            // A null booking list from the backend is treated as no bookings.
            val bookings = walletService.getTransactions(null).orEmpty()
            // Names that decommissionState does not know become null, the same as having no
            // shutdown at all.
            val decommission = walletService.getDecommissionState()?.let(::decommissionState)
            // hasZeroBalance is true for a null balance or amount as well as for an exact zero; a
            // negative amount has signum -1 and so counts as not zero. Top-up is shown only with a
            // card and no known shutdown state, while payment settings need just the card.
            state.value = PayOverviewState(
                card = PaymentCardUiState(
                    title = LocalizedText.PlainText(DenominationFormatter.format(balance)),
                    backgroundColor = ColorSpec.ResColor(R.color.pay_card_background),
                    imageRes = R.drawable.ic_pay_card,
                    onClick = card?.let { { sendAction(PayOverviewAction.ShowCardNumber) } },
                    hasZeroBalance = (balance?.amount?.signum() ?: 0) == 0,
                    // the pay backend books each transaction at once: none stays outstanding
                    hasOutstandingTransaction = false,
                ),
                hints = emptyList(),
                decommissionState = decommission,
                transactions = RecentTransactions(
                    bookings.take(RECENT).map {
                        // Only the first RECENT bookings are shown, and each row opens its own
                        // details by id.
                        RecentTransaction(it.id, it.title, DenominationFormatter.format(it.amount)) {
                            sendAction(PayOverviewAction.OpenTransactionDetails(it.id))
                        }
                    }
                ) { sendAction(PayOverviewAction.OpenAllTransactions) },
                footer = LocalizedText.ResourceText(R.string.pay_overview_footer),
                isTopUpVisible = card != null && decommission == null,
                isPaymentSettingVisible = card != null,
            )
        }
    }

    /**
     * Maps the backend's state name to the enum, for example "IN_PROGRESS" to InProgress; any
     * other text, including a different case, gives null.
     */
    private fun decommissionState(name: String): ProductDecommissionState? = when (name) {
        "INITIATED" -> ProductDecommissionState.Initiated
        "IN_PROGRESS" -> ProductDecommissionState.InProgress
        "COMPLETED" -> ProductDecommissionState.Completed
        "FAILED" -> ProductDecommissionState.Failed
        else -> null
    }

    private companion object {
        /**
         * The number of bookings the overview lists.
         */
        const val RECENT = 3
    }
}

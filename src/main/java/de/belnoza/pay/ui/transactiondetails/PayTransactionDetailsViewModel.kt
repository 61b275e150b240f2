/*
 * Fetches the transaction at path once, on creation, and turns it into a single details state
 * built from resource strings. If the wallet service has no such transaction, CloseAction is sent
 * and no state is ever set, so the screen has to react to the action. The formatted date and
 * amount are computed once and reused in the header, details and summary.
 */
package de.belnoza.pay.ui.transactiondetails

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.DenominationFormatter
import de.belnoza.belnoza.pay.R
import detailsstate.InformationItem
import detailsstate.PayTransactionDetailsUiState
import detailsstate.TransactionHeader
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.launch
import ui.mvi.BaseViewModel
import wallet.WalletService

/**
 * Loads one transaction of the payment card from the pay backend and lays out its details; a
 * transaction that the card does not have closes the screen.
 */
class PayTransactionDetailsViewModel(
    private val walletService: WalletService,
    private val resources: Resources,
    private val path: String
) : BaseViewModel<PayTransactionDetailsAction, PayTransactionDetailsUiState>() {

    interface PayTransactionDetailsViewModelFactory {
        fun create(path: String): PayTransactionDetailsViewModel
    }

    private val state = MutableLiveData<PayTransactionDetailsUiState>()
    override val uiStates: LiveData<PayTransactionDetailsUiState> = state

    init {
        viewModelScope.launch {
            // The path given to the factory is passed to the service unchanged.
            val transaction = walletService.getTransaction(path)
            if (transaction == null) {
                sendAction(PayTransactionDetailsAction.CloseAction)
                return@launch
            }
            // Shown in the device's time zone as a medium date with a short time; the same string
            // fills the header and the date row.
            val date = transaction.createdAt.atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT))
            val amount = DenominationFormatter.format(transaction.amount)
            // Only TOP_UP and TRANSFER_OUT have their own label; any other kind, unknown ones
            // included, reads as a payment.
            val kind = resources.getString(
                when (transaction.kind) {
                    "TOP_UP" -> R.string.pay_transaction_kind_top_up
                    "TRANSFER_OUT" -> R.string.pay_transaction_kind_transfer_out
                    else -> R.string.pay_transaction_kind_payment
                }
            )
            // The paid-with row always names the payment card and the reference row shows the
            // transaction id. The merchant, additional and insurance parts stay empty.
            state.value = PayTransactionDetailsUiState(
                transactionHeader = TransactionHeader(amount, transaction.title, date),
                merchantInformation = emptyList(),
                payedWith = listOf(
                    InformationItem(
                        resources.getString(R.string.pay_transaction_detail_paid_with),
                        resources.getString(R.string.pay_transaction_detail_payment_card)
                    )
                ),
                detailInformation = listOf(
                    InformationItem(resources.getString(R.string.pay_transaction_detail_kind), kind),
                    InformationItem(resources.getString(R.string.pay_transaction_detail_date), date),
                    InformationItem(resources.getString(R.string.pay_transaction_detail_reference), transaction.id)
                ),
                summaryInformation = listOf(
                    InformationItem(resources.getString(R.string.pay_transaction_detail_amount), amount)
                ),
                additionalInformation = emptyList(),
                additionalCard = null,
                insuranceClaimRequestId = null
            )
        }
    }
}

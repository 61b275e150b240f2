/*
 * Builds one state from the synced card list, the Google Pay readiness check and the known bank
 * account path. render() recomputes that state whenever any of these changes. Choices arrive
 * through onMethodChosen and onMethodRemoved and leave as actions. Choosing a method also writes
 * its path into SelectedTopUpMethod. That selection and openedBankAccount outlive this view model
 * and decide what the bank transfer entry points to.
 */
package de.belnoza.pay.ui.topup.methodselection

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.FundingCard
import app.sync6.SyncedData
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import de.belnoza.pay.ui.topup.SelectedTopUpMethod
import de.belnoza.pay.ui.topup.TopUpMethod
import de.belnoza.syncclient.path.ResourcePath
import f70.CardBrand
import funding.FundingCardRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.tasks.await
import paths.SyncPath
import ui.mvi.BaseViewModel
import y00.MethodListListener
import zw.AddedFundingSource

/**
 * The top-up methods: the account's funding cards (and adding one), its bank account for transfers,
 * and Google Pay where this device has it. The chosen one becomes the top-up screen's method.
 */
class TopUpMethodSelectionViewModel(
    context: Context,
    private val fundingCards: FundingCardRepository,
) : BaseViewModel<TopUpMethodSelectionAction, TopUpMethodSelectionState>(), MethodListListener {

    interface TopUpMethodSelectionViewModelFactory {
        fun create(): TopUpMethodSelectionViewModel
    }

    private val state = MutableLiveData<TopUpMethodSelectionState>()
    override val uiStates: LiveData<TopUpMethodSelectionState> = state

    private val paymentsClient = Wallet.getPaymentsClient(context.applicationContext, Wallet.WalletOptions.Builder().build())
    private var cards: List<SyncedData<FundingCard>> = emptyList()
    /**
     * Stays false until the check answers true, and the Google Pay entry is left out while it is
     * false.
     */
    private var googlePayReady = false

    /** The account's bank account, once it was opened (until then choosing bank transfer opens it). */
    private val bankAccountPath: String?
        get() = SelectedTopUpMethod.path.value?.takeIf { it.startsWith(BANK_ACCOUNTS) } ?: openedBankAccount

    init {
        // The first render shows no cards and no Google Pay, before either load finishes.
        render()
        viewModelScope.launch {
            // Any exception from the check counts as not ready.
            googlePayReady = runCatching {
                paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(READY_TO_PAY_REQUEST)).await()
            }.getOrDefault(false)
            render()
        }
        viewModelScope.launch {
            // Each emitted list replaces cards wholesale; removeCard looks cards up in the latest
            // list.
            fundingCards.observeSyncedFundingCards().asFlow().collect { list ->
                cards = list.map { it.fundingCard }
                render()
            }
        }
    }

    private fun render() {
        // Every card is shown enabled and removable, and adding cards is always enabled.
        state.value = TopUpMethodSelectionState(
            creditCards = TopUpMethodSelectionState.CreditCards(
                cards.map {
                    TopUpMethodSelectionState.Card(
                        it.path.asString(),
                        CardBrand(it.data.brand?.identifier ?: CARD, it.data.maskedPan),
                        enabled = true,
                        removable = true,
                    )
                },
                addCardEnabled = true,
            ),
            bankTransfer = TopUpMethodSelectionState.Method(bankAccountPath ?: BANK_TRANSFER, enabled = true),
            googlePay = if (googlePayReady) TopUpMethodSelectionState.Method(TopUpMethod.GooglePay.path, enabled = true) else null,
        )
    }

    override fun onMethodChosen(id: String) {
        when (id) {
            ADD_CARD -> sendAction(TopUpMethodSelectionAction.AddFundingCardAction)
            // Only the placeholder id asks to open an account. Once, say, "pay/bank_accounts/7" is
            // known, the entry carries that path, and tapping it falls through to select.
            BANK_TRANSFER -> sendAction(TopUpMethodSelectionAction.OpenBankAccountAction)
            else -> select(id)
        }
    }

    override fun onMethodRemoved(id: String) {
        // Ids that do not parse to a ResourcePath are dropped without an action.
        val path = SyncPath.parse(id) as? ResourcePath ?: return
        sendAction(TopUpMethodSelectionAction.DeleteFundingCardAction(
            TopUpMethodSelectionAction.FundingCardRef(TopUpMethodSelectionAction.Resource(path))
        ))
    }

    /** Removes the funding card at [path]; a card chosen for top-ups is no longer chosen. */
    suspend fun removeCard(path: ResourcePath) {
        // A path missing from the last synced list is ignored, so nothing is deleted and the
        // selection stays.
        val card = cards.firstOrNull { it.path == path } ?: return
        fundingCards.deleteCard(card)
        // The selection holds the string ids that render gives cards, so the card path's asString
        // is compared with it.
        if (SelectedTopUpMethod.path.value == path.asString()) SelectedTopUpMethod.path.value = null
    }

    /** A card or the bank account was just added: it is chosen, when adding it succeeded. */
    fun onFundingSourceAdded(source: AddedFundingSource) {
        if (!source.success) return
        // Remembering a new bank account lets the bank transfer entry point at it even after
        // another method is chosen.
        if (source.link.path.startsWith(BANK_ACCOUNTS)) openedBankAccount = source.link.path
        select(source.link.path)
    }

    private fun select(path: String) {
        SelectedTopUpMethod.path.value = path
        sendAction(TopUpMethodSelectionAction.SelectFundingSourceAction(TopUpMethodSelectionAction.SelectedSource(path)))
    }

    private companion object {
        const val ADD_CARD = "button_id"
        const val BANK_TRANSFER = "bank_transfer"
        const val BANK_ACCOUNTS = "pay/bank_accounts/"
        const val CARD = "Card"
        /**
         * The Google Pay readiness request: card payments on Mastercard and Visa, with PAN-only or
         * 3-D Secure cryptogram authentication.
         */
        const val READY_TO_PAY_REQUEST =
            """{"apiVersion":2,"apiVersionMinor":0,"allowedPaymentMethods":[{"type":"CARD","parameters":{"allowedAuthMethods":["PAN_ONLY","CRYPTOGRAM_3DS"],"allowedCardNetworks":["MASTERCARD","VISA"]}}]}"""

        /** The bank account opened in this process, before it is chosen. */
        var openedBankAccount: String? = null
    }
}

/*
 * Turns a live stream of gift card purchase details into screen state and sends the screen's
 * clicks back out as actions. The init block switches each details emission to a combined stream
 * of the order's funding card and gift card. It passes each pair through buildState, drops
 * repeated states and exposes the result as LiveData through uiStates. buildState works out
 * colours, terms handling, the saved amount and the state texts, and wires click callbacks that
 * call sendAction. shareAgain stores an updated order before it sends its action, and a stream
 * error ends the feed after it is logged.
 */
package de.belnoza.ui.giftcards.overview.details

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import analytics.events.GiftCardBuyAnotherClickedEvent
import analytics.events.GiftCardPurchaseHistoryDetailsDisplayedEvent
import app.analytics.events.GiftCardShareDialogDisplayedEvent
import app.asset.LocalizedText
import app.tracking.EventSink
import app.factory.GiftCardProductRepository
import app.factory.GiftCardPlus
import app.factory.GiftCardPurchasePlus
import app.factory.GiftCardService
import app.giftcard.GiftCardTransactionDetailsUiState
import app.logging.Logger2
import app.model.FundingCardBasedGiftCardOrder
import app.model.FundingCardBasedGiftCardOrderStateCode
import app.model.Money
import app.model.Timestamp
import app.notification.NotificationChannel2
import app.notifications.CardRepository
import app.util.monad.Option
import app.util5.toResourcePath
import app.base.BaseViewModel
import de.belnoza.syncclient.path.ResourcePath
import funding.FundingCardRepository
import funding2.FundingSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import sync.SyncedData
import java.math.BigDecimal
import java.time.Instant

/**
 * Builds the details screen state from the order at resourcePath, its product, the product logo
 * and the funding card the order was paid with. Each dependency is fetched through get() where it
 * is used.
 */
class GiftCardTransactionDetailsViewModel(
    val analytics: dagger.Lazy<EventSink>,
    val giftCardProductService: dagger.Lazy<GiftCardProductRepository>,
    private val giftCardService: dagger.Lazy<GiftCardService>,
    private val fundingCardRepository: dagger.Lazy<FundingCardRepository>,
    private val notificationService: dagger.Lazy<CardRepository>,
    private val resourcePath: ResourcePath,
    private val isPreview: Boolean
) : BaseViewModel<GiftCardTransactionsDetailsAction, GiftCardTransactionDetailsUiState>() {

    /**
     * Single-method interface, so a lambda can implement it. It takes only the two per-screen
     * values; the repositories and the event sink reach the view model through whoever implements
     * it.
     */
    fun interface GiftCardTransactionDetailsViewModelFactory {
        fun create(
            resourcePath: ResourcePath,
            isPreview: Boolean
        ): GiftCardTransactionDetailsViewModel
    }

    // the purchase analytics event is dispatched only once per view model
    private var fundingLogged = false

    /**
     * Assigned once in init. Every read of uiStates returns this same LiveData, so all observers
     * share one upstream subscription.
     */
    private val stateFeed: LiveData<GiftCardTransactionDetailsUiState>

    init {
        // Each new emission for resourcePath restarts the funding card and gift card lookups below
        // for that emission's order.
        val detailsObservable = giftCardProductService.get().observeProductDetails(resourcePath)

        // switchMap drops the lookup for the previous order whenever the details emit again.
        val stateObservable = detailsObservable.switchMap { details ->
            val fundingCardPath = details.fundingCardBasedGiftCardOrderData?.data?.fundingCard?.toResourcePath()
            // With no funding card reference the stream emits a single None. combineLatest needs
            // every source to emit at least once, so an empty stream here would hold back every
            // state.
            val fundingCard: Flowable<Option<FundingSource.FundingCardPlus>> =
                if (fundingCardPath == null) Flowable.just(Option.None)
                else fundingCardRepository.get().observeCardWithLogo(fundingCardPath)
            // Same pattern for the gift card, using the Option type from the common.monad package.
            val giftCardPath = details.fundingCardBasedGiftCardOrderData?.data?.giftCard?.toResourcePath()
            val giftCard: Flowable<common.monad.Option<GiftCardPlus>> =
                if (giftCardPath == null) Flowable.just(common.monad.Option.None)
                else giftCardService.get().findGiftCard(giftCardPath)
            // Emits once both sources have produced a value, then again whenever either changes,
            // always pairing the latest of each. getOrNull turns a None funding card into null for
            // buildState.
            Flowable.combineLatest(fundingCard, giftCard) { card, entry -> buildState(details, card.getOrNull(), entry.value) }
        }
            .doOnNext { state ->
                Logger2.d("GiftCardTransactionDetailsViewModel: fetching funding details state feed ${state.fundingCard}")
            }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())

        // LiveData subscribes while it has active observers and cancels when it has none.
        stateFeed = stateObservable
            .onErrorResumeNext { error: Throwable ->
                Logger2.e(error, "GiftCardTransactionDetailsViewModel: fetching gift card details state feed error")
                // After an error the feed completes without a replacement state. The LiveData
                // keeps the last state it delivered.
                Flowable.empty<GiftCardTransactionDetailsUiState>()
            }
            .toLiveData()
    }

    /**
     * Besides building the state, it may dispatch the one-time purchase event and reads the
     * notification channel setting. The callbacks it creates capture this emission's order,
     * product and gift card, so a click acts on the data of the state it came with.
     */
    private fun buildState(
        details: GiftCardPurchasePlus,
        fundingCard: FundingSource.FundingCardPlus?,
        giftCard: GiftCardPlus?
    ): GiftCardTransactionDetailsUiState {
        val orderResource = details.fundingCardBasedGiftCardOrderData
        val order = orderResource?.data
        // The product can be missing while the order exists. In that case the colours, the terms
        // action and the buy-again path fall back to the order's snapshot and product reference.
        val product = details.giftCardProduct?.data
        if (!fundingLogged && product != null) {
            // The flag is set before the gift card is checked: the purchase event fires at most
            // once, and only if the gift card is already there when the product first appears.
            fundingLogged = true
            giftCard?.let {
                analytics.get().dispatch(GiftCardPurchaseHistoryDetailsDisplayedEvent(it.giftCard.data, product, it.giftCard.path))
            }
        }
        val snapshot = order?.productSnapshot
        // Product colours take precedence over the order's snapshot. Either may be null.
        val logoColorScheme = product?.logoColorScheme ?: snapshot?.logoColorScheme
        val interactableColorScheme = product?.interactableElementsColorScheme ?: snapshot?.interactableElementsColorScheme

        // A terms link wins over terms text, so at most one of OpenUrl and OpenTerms is wired.
        // onTermsClicked stays null when the product is missing or has neither.
        val termsLinkAction: (() -> Unit)? = product?.termsLink?.uri?.let { url ->
            val openUrl: () -> Unit = { sendAction(GiftCardTransactionsDetailsAction.OpenUrl(url)) }
            openUrl
        }
        val termsAction: (() -> Unit)? = termsLinkAction ?: product?.termsText?.let { termsText ->
            val color = logoColorScheme?.colorPrimary?.let {
                // Color.rgb sets alpha fully opaque; each channel must be in 0..255.
                Color.rgb(it.red.toInt(), it.green.toInt(), it.blue.toInt())
            }
            // color is null when the logo scheme or its primary colour is absent, and OpenTerms
            // receives that null.
            val openTerms: () -> Unit = { sendAction(GiftCardTransactionsDetailsAction.OpenTerms(termsText, color)) }
            openTerms
        }

        // Uses the loaded product's path first, then the reference stored in the order. If both
        // are missing, OpenBuyAgain gets null.
        val productPath = details.giftCardProduct?.path ?: order?.productReference?.toResourcePath()
        // Not guarded by fundingLogged: dispatched on every click.
        val buyAgainAction: () -> Unit = {
            analytics.get().dispatch(GiftCardBuyAnotherClickedEvent(giftCard?.giftCard?.data, product, giftCard?.giftCard?.path))
            sendAction(GiftCardTransactionsDetailsAction.OpenBuyAgain(productPath))
        }
        // Captures the order resource from this state, so shareAgain stamps and stores that
        // version of the order.
        val shareAgainAction: () -> Unit = { shareAgain(orderResource, details) }
        val nextAction: () -> Unit = {
            sendAction(GiftCardTransactionsDetailsAction.Next(resourcePath))
        }

        // notificationEnabled is read only when a state is built. A change to the channel setting
        // shows up only once another state is built.
        return GiftCardTransactionDetailsUiState(
            logo = details.bitmap,
            product = product,
            logoColorScheme = logoColorScheme,
            interactableElementsColorScheme = interactableColorScheme,
            order = order,
            savedAmount = order?.productVariant?.let { savedAmount(it.denomination, it.price) },
            fundingCard = fundingCard,
            notificationEnabled = notificationService.get().isChannelEnabled(NotificationChannel2.GIFT_CARD),
            errorState = stateTexts(order?.state?.code),
            onTermsClicked = termsAction,
            onBuyAgainClicked = buyAgainAction,
            onShareAgainClicked = shareAgainAction,
            onNextClicked = nextAction,
            isOrderCompleted = order?.state?.code == FundingCardBasedGiftCardOrderStateCode.CompletedOrderState,
            claimInfo = order?.recipient?.externalDetails,
            productSnapshot = snapshot,
            shouldShowSuccess = isPreview
        )
    }

    /**
     * Stamps the recipient's link share time, stores the order again under the same path, reports
     * the share dialog and sends the share action with the recipient's link.
     */
    private fun shareAgain(orderResource: SyncedData<FundingCardBasedGiftCardOrder>?, details: GiftCardPurchasePlus) {
        // The order is rewritten only when both it and its recipient's external details exist. The
        // analytics event and the Share action follow either way, and Share gets a null link when
        // there are no details.
        val order = orderResource?.data
        val externalDetails = order?.recipient?.externalDetails
        if (order != null && externalDetails != null) {
            // Copies every field of the order and changes only
            // recipient.externalDetails.linkShareTimestamp, which is set to the current epoch
            // milliseconds.
            val updated = order.run {
                FundingCardBasedGiftCardOrder(
                    additionalFundingCardDetails = additionalFundingCardDetails,
                    authenticationUrl = authenticationUrl,
                    creationTimestamp = creationTimestamp,
                    fundingCard = fundingCard,
                    giftCard = giftCard,
                    productReference = productReference,
                    productSnapshot = productSnapshot,
                    productVariant = productVariant,
                    recipient = recipient?.copy(
                        externalDetails = externalDetails.copy(linkShareTimestamp = Timestamp(Instant.now().toEpochMilli()))
                    ),
                    state = state,
                    termsAccepted = termsAccepted,
                    unknownFields = unknownFields,
                )
            }
            // orderResource is non-null here because order came from it. The write uses the same
            // path, so it replaces the stored order rather than adding one.
            giftCardProductService.get().updateOrder(SyncedData(orderResource.path, updated))
        }
        // The first event argument is passed as null. The event carries only the product and the
        // gift card path referenced by the order.
        analytics.get().dispatch(
            GiftCardShareDialogDisplayedEvent(null, details.giftCardProduct?.data, order?.giftCard?.toResourcePath())
        )
        sendAction(GiftCardTransactionsDetailsAction.Share(externalDetails?.link))
    }

    /**
     * What the buyer saved: the denomination minus the price paid, when both are in the same
     * currency and the difference is above zero; otherwise null.
     */
    private fun savedAmount(denomination: Money?, price: Money?): Money? {
        // Example: denomination 50.00 EUR and price 45.00 EUR give 5.00 EUR. A price of 50.00 EUR
        // gives zero and so null, and 50 USD against 45 EUR gives null. A missing amount on either
        // side also returns null.
        val value = denomination?.amount ?: return null
        val paid = price?.amount ?: return null
        if (denomination.currency != price.currency) return null
        val saved = value.subtract(paid)
        // The > comparison uses compareTo, which ignores scale, so 0.00 counts as zero and returns
        // null. The saved Money is built with an empty map.
        return if (saved > BigDecimal.ZERO) Money(saved, denomination.currency, emptyMap()) else null
    }

    /**
     * Title and message for the order's state. Any other state, and a missing order, get the
     * in-progress pair.
     */
    private fun stateTexts(code: FundingCardBasedGiftCardOrderStateCode?): Pair<LocalizedText, LocalizedText> {
        // Several codes share one title and message pair. A null code, meaning no order, falls to
        // the else branch.
        val (title, message) = when (code) {
            FundingCardBasedGiftCardOrderStateCode.RequestedByClientOrderState -> 2131886764 to 2131886763
            FundingCardBasedGiftCardOrderStateCode.PendingOrderState,
            FundingCardBasedGiftCardOrderStateCode.AuthenticationCompletedByClientOrderState -> 2131886780 to 2131886778
            FundingCardBasedGiftCardOrderStateCode.AuthenticationRequestedByBackendOrderState -> 2131886776 to 2131886775
            FundingCardBasedGiftCardOrderStateCode.CompletedOrderState -> 2131886768 to 2131886767
            FundingCardBasedGiftCardOrderStateCode.FatalDeclinedByIssuerOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalInsufficientFundsOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalInvalidCardDataOrderState -> 2131886765 to 2131886766
            FundingCardBasedGiftCardOrderStateCode.FatalAuthenticationDeniedOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalInteractiveAuthenticationFailedOrderState -> 2131886762 to 2131886761
            FundingCardBasedGiftCardOrderStateCode.FatalExpiredOrderState -> 2131886770 to 2131886769
            FundingCardBasedGiftCardOrderStateCode.FatalGenericOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalCurrencyMismatchOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalProductUnavailableOrderState -> 2131886772 to 2131886771
            else -> 2131886774 to 2131886773
        }
        // The title and message ints are each wrapped as resource texts, and the pair becomes the
        // state's errorState.
        return LocalizedText.ResourceText(title) to LocalizedText.ResourceText(message)
    }

    /**
     * Returns the stateFeed built in init, never a new stream.
     */
    override val uiStates: LiveData<GiftCardTransactionDetailsUiState> get() = stateFeed
}

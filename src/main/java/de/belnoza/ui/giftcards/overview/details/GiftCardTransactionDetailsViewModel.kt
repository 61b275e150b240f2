package de.belnoza.ui.giftcards.overview.details

import app.tracking.EventSink
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import channels.NotificationChannel
import de.belnoza.syncclient.path.ResourcePath
import errors.LogMessages
import events.GiftCardProductInfoOpened
import app.factory.GiftCardPurchasePlus
import giftcard.FundingCardDetails
import giftcard.GiftCardEntry
import app.factory.GiftCardProductRepository
import app.factory.GiftCardService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import java.math.BigDecimal
import logging.Logger
import model.GiftCardOrder
import app.model.GiftCardProduct
import model.MoneyAmount
import model.OrderStatus
import notification.NotificationService
import app.imagery.ArgedString
import app.giftcard.ui.GiftCardTransactionDetailsUiState
import app.giftcard.ui.OrderLogoMapper
import common.monad.Option
import app.base.BaseViewModel

/**
 * Builds the details screen state from the product details and the gift card linked to the order
 * at resourcePath. Each dependency is fetched through get() where it is used.
 */
class GiftCardTransactionDetailsViewModel(
    private val analytics: dagger.Lazy<EventSink>,
    private val giftCardProductService: dagger.Lazy<GiftCardProductRepository>,
    private val giftCardService: dagger.Lazy<GiftCardService>,
    private val notificationService: dagger.Lazy<NotificationService>,
    private val resourcePath: ResourcePath,
    private val isPreview: Boolean
) : BaseViewModel<GiftCardTransactionDetailsAction, GiftCardTransactionDetailsUiState>() {

    /**
     * Supplies the per-screen arguments. The other constructor parameters are provided elsewhere.
     */
    fun interface GiftCardTransactionDetailsViewModelFactory {
        fun create(
            resourcePath: ResourcePath,
            isPreview: Boolean
        ): GiftCardTransactionDetailsViewModel
    }

    // the purchase analytics event is dispatched only once per view model
    private var fundingLogged = false

    private val stateFeed: LiveData<GiftCardTransactionDetailsUiState>

    init {
        val detailsObservable =
            giftCardProductService.get().observeProductDetails(resourcePath)

        // switchMap drops the lookup for the previous order whenever the order emits again.
        val fundingCardLogoObservable: Flowable<Option<GiftCardEntry>> =
            giftCardProductService.get().observeOrder(resourcePath)
                .switchMap(OrderLogoMapper(this))

        // combineLatest emits nothing until both sources have emitted once. After that, every
        // emission from either source rebuilds the whole state.
        val GiftCardTransactionDetailsUiStateObservable = Flowable.combineLatest(
            detailsObservable,
            fundingCardLogoObservable,
            BiFunction { productDetails: FundingCardDetails, giftCard: Option<GiftCardEntry> ->
                if (!fundingLogged) {
                    val fundingCard = productDetails.giftCardProduct?.data
                    if (fundingCard != null) {
                        // The flag is set before the gift card entry is checked. The purchase
                        // event fires at most once, and only if the entry is already present the
                        // first time product data appears.
                        fundingLogged = true

                        val giftCardData = giftCard.orNull()?.giftCard?.data
                        if (giftCardData != null) {
                            giftCard.orNull()?.giftCard?.path?.let {
                                analytics.get().dispatch(
                                    GiftCardPurchasePlus(giftCardData, fundingCard, it)
                                )
                            }
                        }
                    }
                }

                val item: GiftCardProduct? = productDetails.giftCardProduct?.data
                val orderTheme = productDetails.fundingCardOrder?.data?.theme
                val fundingCardOrder: GiftCardOrder? = productDetails.fundingCardOrder?.data
                val notificationList =
                    notificationService.get().isEnabled(NotificationChannel.GIFT_CARD)

                // set messages for order / funding card states
                val orderState = fundingCardOrder?.statusInfo?.status
                // Custom, InProgress, and any other or missing status (null when there is no
                // order) all map to the same resource pair.
                val states = when (orderState) {
                    OrderStatus.Sent ->
                        Pair(
                            ArgedString.Resource(2131886784, *emptyArray<Any>()),
                            ArgedString.Resource(2131886783, *emptyArray<Any>()),
                        )

                    OrderStatus.Processing ->
                        Pair(
                            ArgedString.Resource(2131886780, *emptyArray<Any>()),
                            ArgedString.Resource(2131886778, *emptyArray<Any>()),
                        )

                    OrderStatus.Done ->
                        Pair(
                            ArgedString.Resource(2131886768, *emptyArray<Any>()),
                            ArgedString.Resource(2131886767, *emptyArray<Any>()),
                        )

                    OrderStatus.Declined ->
                        Pair(
                            ArgedString.Resource(2131886765, *emptyArray<Any>()),
                            ArgedString.Resource(2131886766, *emptyArray<Any>()),
                        )

                    OrderStatus.Cancelled ->
                        Pair(
                            ArgedString.Resource(2131886762, *emptyArray<Any>()),
                            ArgedString.Resource(2131886761, *emptyArray<Any>()),
                        )

                    OrderStatus.PaymentPending ->
                        Pair(
                            ArgedString.Resource(2131886776, *emptyArray<Any>()),
                            ArgedString.Resource(2131886775, *emptyArray<Any>()),
                        )

                    OrderStatus.Failed ->
                        Pair(
                            ArgedString.Resource(2131886772, *emptyArray<Any>()),
                            ArgedString.Resource(2131886771, *emptyArray<Any>()),
                        )

                    OrderStatus.Created ->
                        Pair(
                            ArgedString.Resource(2131886764, *emptyArray<Any>()),
                            ArgedString.Resource(2131886763, *emptyArray<Any>()),
                        )

                    OrderStatus.Expired ->
                        Pair(
                            ArgedString.Resource(2131886770, *emptyArray<Any>()),
                            ArgedString.Resource(2131886769, *emptyArray<Any>()),
                        )

                    OrderStatus.Refunded ->
                        Pair(
                            ArgedString.Resource(2131886782, *emptyArray<Any>()),
                            ArgedString.Resource(2131886781, *emptyArray<Any>()),
                        )

                    OrderStatus.InProgress ->
                        Pair(
                            ArgedString.Resource(2131886774, *emptyArray<Any>()),
                            ArgedString.Resource(2131886773, *emptyArray<Any>()),
                        )

                    OrderStatus.Blocked ->
                        Pair(
                            ArgedString.Resource(2131886715, *emptyArray<Any>()),
                            ArgedString.Resource(2131886714, *emptyArray<Any>()),
                        )

                    OrderStatus.Delivered ->
                        Pair(
                            ArgedString.Resource(2131886731, *emptyArray<Any>()),
                            ArgedString.Resource(2131886730, *emptyArray<Any>()),
                        )

                    OrderStatus.Redeemed ->
                        Pair(
                            ArgedString.Resource(2131886739, *emptyArray<Any>()),
                            ArgedString.Resource(2131886788, *emptyArray<Any>()),
                        )

                    is OrderStatus.Custom ->
                        Pair(
                            ArgedString.Resource(2131886774, *emptyArray<Any>()),
                            ArgedString.Resource(2131886773, *emptyArray<Any>()),
                        )

                    else ->
                        Pair(
                            ArgedString.Resource(2131886774, *emptyArray<Any>()),
                            ArgedString.Resource(2131886773, *emptyArray<Any>()),
                        )
                }

                // Non-null only when the product has a terms URL.
                val imprintAction: (() -> Unit)? = item?.termsLink?.url?.let { pdfUrl ->
                    val openTerms: () -> Unit = {
                        postAction(GiftCardTransactionDetailsAction.OpenTermsUrl(pdfUrl))
                    }
                    openTerms
                }
                // A terms link takes precedence over inline terms text. With neither, this is null
                // and no terms action reaches the state.
                val onOpenPdfTerms: (() -> Unit)? = imprintAction ?: item?.let { product ->
                    product.termsText?.let { termsText ->
                        val color = product.backgroundColor.rgb
                        // Color.rgb sets alpha fully opaque and does not mask its arguments, so
                        // each channel must be in 0..255. For example, (255, 128, 0) gives
                        // 0xFFFF8000.
                        val rgb = Color.rgb(color.red.toInt(), color.green.toInt(), color.blue.toInt())
                        val showTerms: () -> Unit = {
                            postAction(GiftCardTransactionDetailsAction.ShowTermsText(termsText, rgb))
                        }
                        showTerms
                    }
                }

                val initialValue = fundingCardOrder?.balance?.initialAmount?.value
                val redeemedAmount = fundingCardOrder?.balance?.redeemedAmount?.value

                // This is the remaining balance, initial minus redeemed, not the redeemed sum. For
                // example, 50.00 - 20.00 shows 30.00, while 50.00 - 50.00 gives null and nothing
                // is shown. compareTo is used so that 0.00 also counts as zero, since
                // BigDecimal.equals also compares scale. When initialValue is present,
                // redeemedAmount must be too, because subtract(null) throws. The !! chain repeats
                // the path initialValue was read from.
                val redeemedText =
                    initialValue?.subtract(redeemedAmount)?.takeIf { it.compareTo(BigDecimal.ZERO) != 0 }
                        ?.let { amount ->
                            MoneyAmount(
                                amount,
                                fundingCardOrder!!.balance!!.initialAmount!!.currency,
                                emptyMap()
                            )
                        }

                val orderStateClaim = OrderStateClaim(
                    productDetails.fundingCardOrder,
                    this,
                    productDetails.giftCardProduct,
                    giftCard
                )
                // Only Done counts. A missing order or status gives false.
                val isOrderDone =
                    fundingCardOrder?.statusInfo?.status == OrderStatus.Done

                // Product colours take precedence over the order theme. Either may be null.
                val foregroundColor = item?.foregroundColor ?: fundingCardOrder?.theme?.foregroundColor

                // Uses the same precedence as the foreground colour.
                val backgroundColor = item?.backgroundColor ?: fundingCardOrder?.theme?.backgroundColor

                val purchaseAmount = fundingCardOrder?.purchase?.details

                // This event is not guarded by fundingLogged, so it is dispatched every time the
                // info is opened.
                val showInfoAction: () -> Unit = {
                    analytics.get().dispatch(
                        GiftCardProductInfoOpened(
                            giftCard.orNull()?.giftCard?.data,
                            productDetails.giftCardProduct?.data,
                            giftCard.orNull()?.giftCard?.path
                        )
                    )
                    postAction(
                        GiftCardTransactionDetailsAction.OpenProductDetails(productDetails.giftCardProduct?.path)
                    )
                }

                val openGiftCardAction: () -> Unit = {
                    postAction(GiftCardTransactionDetailsAction.OpenGiftCard(resourcePath))
                }

                GiftCardTransactionDetailsUiState(
                    productDetails.bitmap,
                    item,
                    foregroundColor,
                    backgroundColor,
                    fundingCardOrder,
                    redeemedText,
                    productDetails.fundingCardPlus,
                    notificationList,
                    states,
                    onOpenPdfTerms,
                    showInfoAction,
                    orderStateClaim,
                    openGiftCardAction,
                    isOrderDone,
                    purchaseAmount,
                    orderTheme,
                    isPreview
                )
            })
            .doOnNext { state ->
                Logger.debug("GiftCardTransactionDetailsViewModel: fetching funding details state feed ${state.fundingCard}")
            }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // LiveData subscribes while it has active observers and cancels when it has none.
        // fundingLogged lives on the view model, so resubscribing does not resend the purchase
        // event.
        stateFeed = LiveDataReactiveStreams.fromPublisher(
            GiftCardTransactionDetailsUiStateObservable
                .onErrorResumeNext { error: Throwable ->
                    Logger.error(
                        error,
                        LogMessages.build(error, "error", GiftCardTransactionDetailsUiState::class.java, " feed failed")
                    )
                    // After logging, the stream completes empty. The LiveData keeps its last value
                    // and gets no further updates.
                    Logger.error(error, "GiftCardTransactionDetailsViewModel: fetching gift card details state feed error")
                    Flowable.empty<GiftCardTransactionDetailsUiState>()
                }
                .unsubscribeOn(Schedulers.computation())
        )
    }

    /**
     * Every call returns the same LiveData built in init.
     */
    override fun getUiStates(): LiveData<GiftCardTransactionDetailsUiState> = stateFeed

}

package de.belnoza.ui.giftcards.productdetail

import account.AccountService
import acquirer.AcquirerProcessor
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import callbacks.ViewModelCallback
import cardform.CardForm
import de.belnoza.data.dtos.FundingSourceReference
import de.belnoza.data.dtos.FundingSourceUpdate
import de.belnoza.data.dtos.GiftCardOrder
import de.belnoza.data.dtos.GiftCardOrderState
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import de.belnoza.data.dtos.GiftCardPurchase
import app.model.GiftCardRecipient
import de.belnoza.data.dtos.GiftCardRecipientDetails
import de.belnoza.data.dtos.GiftCardRecipientTarget
import de.belnoza.syncclient.path.ResourcePath
import events.GiftCardBuyClickedEvent
import events.GiftCardFundingFailedEvent
import events.GiftCardPaymentActionRequiredEvent
import events.GiftCardProductViewedEvent
import di.factory.FeatureAvailabilityService
import feeds.AccountStateCombiner
import feeds.EmailVerifiedMapper
import feeds.FundingSourcesCombiner
import feeds.LoginStateMapper
import feeds.OrderFeedLoader
import feeds.OrderGiftCardLoader
import feeds.RecipientSelectionCombiner
import functions.SwitchFunction
import funding.FundingSourceService
import giftcards.GiftCardProductService
import app.factory.GiftCardService
import images.imageUrl
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function9
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx3.asFlowable
import logging.buildFeedFailedMessage
import mvi.MviViewModel
import mvi.uiAction
import optional.Optional
import origin.EntryPoint
import paths.resourceIdOf
import app.imagery.Resource
import tracker.Analytics
import tracking.RecipientType
import uitext.UiText

class GiftCardProductDetailViewModel(
    val accountService: AccountService,
    val acquirerProcessor: AcquirerProcessor,
    val giftCardProductService: dagger.Lazy<GiftCardProductService>,
    val giftCardService: dagger.Lazy<GiftCardService>,
    val fundingSourceService: dagger.Lazy<FundingSourceService>,
    val analytics: dagger.Lazy<Analytics>,
    val featureAvailabilityService: FeatureAvailabilityService,
    val resourcePath: ResourcePath,
    val environment: EntryPoint,
) : MviViewModel<GiftCardProductDetailUiState, GiftCardProductDetailIntent>() {
    data class UiError(
                         val field: GiftCardProductDetailUiState.Field,
                         val text: UiText
    )

    interface ViewModelFactory {
        fun create(
                      resourcePath: ResourcePath,
                      environment: EntryPoint
        ): GiftCardProductDetailViewModel
    }

    // Set once the product view has been reported to analytics.
    var termsChecked = false

    val fundingCardForm = MutableStateFlow(
        CardForm(
            "",
            "",
            "",
            "",
        )
    )

    /**
     * Read as termsAccepted in the view state, and also handed to Content.
     */
    val recipientName = MutableStateFlow(false)
    val selectedOption = MutableStateFlow("")

    val _viewTracked = Zk.a_2.h<Optional<String>>(Optional.None)
    val cachedProduct = Zk.a_2.h<GiftCardRecipientTarget>(GiftCardRecipientTarget.Self)
    val isSelectedVariantSet = Zk.a_2.h(false)
    val processingState = Zk.a_2.h(false)
    val displayRecipientBlockSubject = Zk.a_2.h(false)
    val cachedVariant = Zk.a_2.h<Optional<ResourcePath>>(Optional.None)
    val isLoadingVariants = Zk.a_2.h(false)
    val isMerchantOnlineRedeemableSubject = Zk.a_2.h(false)
    val currentUiErrors = Zk.a_2.h<List<UiError>>(emptyList())

    val viewState: LiveData<GiftCardProductDetailUiState>

    init {
        val scheduler = Yk.a_2.b
        val uiErrorsFeed = currentUiErrors.g().w(scheduler).m()
        val accountStateFeed = Flowable.combineLatest(
            accountService.loginStateFeed().map(LoginStateMapper),
            accountService.emailVerificationFeed().map(EmailVerifiedMapper),
            AccountStateCombiner,
        ).doOnNext(AccountStateLogger)
        val merchantOnlineRedeemableFeed = isMerchantOnlineRedeemableSubject.g().C(scheduler)
        val fundingSourcesFeed = Flowable.combineLatest(
            fundingSourceService.get().fundingSourcesFeed(),
            fundingSourceService.get().selectedFundingSourceFeed(),
            FundingSourcesCombiner,
        )
        val fundingStateFeed = Flowable.combineLatest(
            merchantOnlineRedeemableFeed,
            fundingSourcesFeed,
            uiErrorsFeed,
            processingState.g().C(scheduler),
            isSelectedVariantSet.g().C(scheduler),
            FundingStateCombiner(this),
        ).doOnNext(FundingStateLogger)
        // A new product emission cancels the inner load started for the previous one.
        val productFeed = giftCardProductService.get().productFeed(resourcePath)
            .switchMap(SwitchFunction(2, this))
            .doOnNext(GiftCardProductStateLogger)
        val variantIdFeed = _viewTracked.g().C(scheduler)
        val recipientTargetFeed = cachedProduct.g().C(scheduler)
        val dispatcher = Dispatchers.Default
        val selectionFeed = Flowable.combineLatest(
            variantIdFeed,
            recipientTargetFeed,
            selectedOption.asFlowable(dispatcher).C(scheduler),
            RecipientSelectionCombiner,
        )
        val termsCheckedFeed = recipientName.asFlowable(dispatcher).doOnNext(TermsCheckedLogger)
        val termsErrorFeed = isSelectedVariantSet.g().C(scheduler)
        val processingFeed = displayRecipientBlockSubject.g().C(scheduler)
        // switchMap drops the previous order and gift card subscriptions whenever cachedVariant
        // emits, so only the latest order is followed. It starts as None.
        val orderStateFeed = cachedVariant.g()
            .switchMap(OrderFeedLoader(this))
            .switchMap(OrderGiftCardLoader(this))
            .doOnNext(OrderStateLogger)
        val loadingVariantsFeed = isLoadingVariants.g().C(scheduler)
        // combineLatest emits nothing until all nine feeds have emitted at least once, and then
        // re-runs the whole mapping on any change.
        viewState = Flowable.combineLatest(
            accountStateFeed,
            fundingStateFeed,
            productFeed,
            selectionFeed,
            termsCheckedFeed,
            termsErrorFeed,
            processingFeed,
            orderStateFeed,
            loadingVariantsFeed,
            Function9 { (isLoggedIn, isEmailVerified): Pair<Boolean, Boolean>,
                        fundingState: GiftCardProductDetailUiState.Content.FundingState,
                        (product, logo): Pair<GiftCardProduct?, Bitmap?>,
                        (selectedVariantId, recipientTarget, recipientEmail): Triple<Optional<String>, GiftCardRecipientTarget, Optional<String>>,
                        termsAccepted: Boolean,
                        selectedVariantSet: Boolean,
                        displayRecipientBlock: Boolean,
                        (orderOptional, giftCard): Pair<Optional<Resource<GiftCardOrder>>?, Resource<*>?>,
                        loadingVariants: Boolean ->
                val state: GiftCardProductDetailUiState
                // Login is checked before email verification, and both before any product content,
                // so an unverified user never sees the purchase form.
                if (!isLoggedIn) {
                    // Null when sign-up is unavailable, leaving only the login action.
                    val signUpAction = if (featureAvailabilityService.isSignUpAvailable()) {
                        uiAction(GiftCardProductDetailIntent.OnSignUpClicked, this)
                    } else {
                        null
                    }
                    val loginAction = uiAction(GiftCardProductDetailIntent.OnLoginClicked, this)
                    state = GiftCardProductDetailUiState.NotLoggedIn(signUpAction, loginAction)
                } else if (!isEmailVerified) {
                    val verifyAction = uiAction(GiftCardProductDetailIntent.OnVerifyEmailClicked, this)
                    state = GiftCardProductDetailUiState.EmailNotVerified(verifyAction)
                } else {
                    // Reported at most once per ViewModel, and only after login, email
                    // verification and a loaded product.
                    if (!termsChecked && product != null) {
                        termsChecked = true
                        analytics.get().track(GiftCardProductViewedEvent(product, environment))
                    }
                    // Null until the user picks a variant, which makes the fallback below pick the
                    // first sorted variant.
                    val selectedId = selectedVariantId.toNullable()
                    if (product != null && product.variants.isNotEmpty()) {
                        // Sorting comes before the fallback below, so "first" means first in
                        // display order, not in feed order.
                        val variants = product.variants.sortedWith(
                            compareBy(VariantPrimarySortKey, VariantSecondarySortKey)
                        )
                        // Fall back to the first variant when the selected one is not available.
                        val selectedVariant = variants.firstOrNull { it.id == selectedId } ?: variants.first()
                        val order = orderOptional?.toNullable()
                        // A Self recipient carries no details. Other always sends details, with a
                        // null email when none was entered.
                        val recipient = if (recipientTarget == GiftCardRecipientTarget.Self) {
                            GiftCardRecipient(target = recipientTarget)
                        } else {
                            GiftCardRecipient(
                                details = GiftCardRecipientDetails(email = recipientEmail.toNullable()),
                                target = GiftCardRecipientTarget.Other,
                            )
                        }
                        val onBuyClicked = BuyClickAction(this, fundingState, termsAccepted, product, selectedVariant, recipient)
                        val logoUrl = product.logo?.let { imageUrl(it) }
                        val denomination = selectedVariant.denomination
                        val redemptionRegions = product.redemptionRegions.toImmutableList()
                        val redemptionPossibilities = product.redemptionPossibilities.toImmutableList()
                        val variantsSection = GiftCardProductDetailUiState.Content.VariantsSection(
                            variants,
                            selectedVariant,
                            ::onVariantChosen,
                        )
                        val recipientSection = GiftCardProductDetailUiState.Content.RecipientSection(
                            recipientTarget,
                            ::onRecipientChosen,
                            selectedOption,
                        )
                        // The terms error only shows while the terms are unaccepted and
                        // isSelectedVariantSet is true.
                        val showTermsError = if (!termsAccepted) selectedVariantSet else false
                        val termsUrl = product.termsAndConditions?.url
                        var onTermsClicked: (() -> Unit)? = if (termsUrl != null) {
                            OpenTermsAction(this, termsUrl)
                        } else {
                            null
                        }
                        // termsAndConditions.url wins. termsAndConditionsUrl is only used when
                        // that is missing, and with neither the click handler stays null.
                        if (onTermsClicked == null) {
                            val fallbackTermsUrl = product.termsAndConditionsUrl
                            onTermsClicked = if (fallbackTermsUrl == null) {
                                null
                            } else {
                                OpenTermsUrlAction(this, fallbackTermsUrl)
                            }
                        }
                        val redemptionInfoUrl = product.redemptionInstructionsUrl
                        val onRedemptionInfoClicked = if (redemptionInfoUrl == null) {
                            null
                        } else {
                            OpenRedemptionInfoAction(this, redemptionInfoUrl)
                        }
                        val content = GiftCardProductDetailUiState.Content(
                            product.name,
                            logoUrl,
                            logo,
                            denomination,
                            redemptionRegions,
                            redemptionPossibilities,
                            product.logoColorScheme,
                            product.interactableElementsColorScheme,
                            variantsSection,
                            recipientSection,
                            showTermsError,
                            recipientName,
                            fundingState,
                            onBuyClicked,
                            onTermsClicked,
                            onRedemptionInfoClicked,
                        )
                        val orderState = order?.data?.status?.state
                        // Order state decides what is shown. With no order (null) the regular
                        // content is used, so before any purchase the product view appears.
                        return@Function9 when (orderState) {
                            GiftCardOrderState.Created, GiftCardOrderState.Pending -> GiftCardProductDetailUiState.Processing

                            GiftCardOrderState.PaymentActionRequired -> if (loadingVariants) {
                                GiftCardProductDetailUiState.Blank
                            } else {
                                // The order is non-null here because orderState was read from it.
                                // A missing paymentActionUrl throws, and the error ends the view
                                // state feed through ViewStateErrorHandler.
                                val actionOrder = order!!.data
                                // Tracked on every emission of the combined feed while the order
                                // stays in this state, not once per order.
                                analytics.get().track(GiftCardPaymentActionRequiredEvent(product, actionOrder.variant))
                                val paymentActionUrl = actionOrder.paymentActionUrl!!
                                GiftCardProductDetailUiState.ActionRequired(paymentActionUrl, ViewModelCallback(2, this))
                            }

                            GiftCardOrderState.Authorized -> GiftCardProductDetailUiState.Blank

                            // These side effects run on every emission while the order stays
                            // Succeeded, so the funding update and the navigation event can
                            // repeat.
                            GiftCardOrderState.Succeeded -> {
                                val fundingSources = fundingSourceService.get()
                                val fundingSourceId = resourceIdOf(order!!.data.fundingSourcePath).asString()
                                fundingSources.updateFundingSource(
                                    FundingSourceUpdate(FundingSourceReference(fundingSourceId), null, emptyMap())
                                )
                                val orderRecipient = order.data.recipient
                                // A gift sent to someone else opens the order summary. Otherwise
                                // the screen waits for the loaded gift card, and shows a retryable
                                // error while giftCard is null.
                                if (orderRecipient?.target == GiftCardRecipientTarget.Other) {
                                    sendEvent(GiftCardProductDetailEvent.OpenOrderSummary(order.path))
                                    GiftCardProductDetailUiState.Blank
                                } else if (giftCard != null) {
                                    sendEvent(GiftCardProductDetailEvent.OpenGiftCard(giftCard.path))
                                    GiftCardProductDetailUiState.Blank
                                } else {
                                    GiftCardProductDetailUiState.OrderError(2131886394 to OrderRetryAction(this))
                                }
                            }

                            GiftCardOrderState.GenericError,
                            GiftCardOrderState.GooglePayError,
                            GiftCardOrderState.PaymentFailed,
                            GiftCardOrderState.ProviderUnavailable,
                            GiftCardOrderState.PaymentCancelled,
                            GiftCardOrderState.FundingDeclined -> createFundingErrorState(product, order!!.data)

                            // Falls into the default error text in createFundingErrorState, as
                            // FundingDeclined does.
                            GiftCardOrderState.UnknownError -> createFundingErrorState(product, order!!.data)

                            // Keeps the normal content and only adds a hint, so the user can pick
                            // another variant or product.
                            GiftCardOrderState.VariantUnavailable -> withFundingHint(content, 2131886260)

                            GiftCardOrderState.ProductUnavailable -> withFundingHint(content, 2131886261)

                            is GiftCardOrderState.Other, null -> if (displayRecipientBlock) {
                                GiftCardProductDetailUiState.Processing
                            } else {
                                content
                            }
                        }
                    }
                    // Reached only when the product is null or has no variants; every branch with
                    // a usable product has already returned, so the screen stays on Loading until
                    // variants arrive.
                    state = GiftCardProductDetailUiState.Loading
                }
                state
            },
        ).C(scheduler)
            .onErrorResumeNext(ViewStateErrorHandler)
            .E(scheduler)
            .toLiveData()
    }

    override val uiStates: LiveData<GiftCardProductDetailUiState>
        get() = viewState

    /**
     * Pushes into _viewTracked, which is the selected variant id feed in the view state.
     */
    private fun onVariantChosen(variant: GiftCardProductVariant) {
        _viewTracked.onNext(Optional.Some(variant.id))
    }

    /**
     * Pushes into cachedProduct, which is the recipient target feed.
     */
    private fun onRecipientChosen(target: GiftCardRecipientTarget) {
        cachedProduct.onNext(target)
    }

    fun createFundingErrorState(
        merchantId: GiftCardProduct,
        error: GiftCardOrder
    ): GiftCardProductDetailUiState.FundingError {
        this.analytics.get().track(
            GiftCardFundingFailedEvent(
                merchantId,
                error.variant
            )
        )
        // status is non-null when called from the view state, since the order state was read
        // through it. FundingDeclined, UnknownError and any other state get the default text.
        val errorStringRes = when (error.status!!.state) {
            GiftCardOrderState.GenericError -> 2131886775

            GiftCardOrderState.GooglePayError -> 2131886771
            GiftCardOrderState.PaymentCancelled -> 2131886763

            GiftCardOrderState.ProviderUnavailable -> 2131886785

            GiftCardOrderState.PaymentFailed -> 2131886769

            else -> 2131886773
        }
        // Uses the same retry label resource as the order error, but retries through
        // FundingRetryAction.
        return GiftCardProductDetailUiState.FundingError(
            errorStringRes,
            2131886394 to FundingRetryAction(this)
        )
    }

    fun trackBuyEvent(
        selectedVariant: GiftCardRecipient,
        redeemVariantId: GiftCardProduct,
        redemptionId: GiftCardProductVariant,
        merchantId: Resource<GiftCardPurchase>
    ) {

        analytics.get().track(GiftCardBuyClickedEvent(
            RecipientType.valueOf(selectedVariant.target.trackingName),
            selectedVariant.details?.email,
            redeemVariantId,
            redemptionId,
            merchantId
        ))
    }

    /**
     * Each intent only emits a one-off navigation event. No state is changed here.
     */
    override fun handleIntent(intent: GiftCardProductDetailIntent) = when (intent) {
        GiftCardProductDetailIntent.OnSignUpClicked -> sendEvent(GiftCardProductDetailEvent.OpenSignUp)

        GiftCardProductDetailIntent.OnLoginClicked -> sendEvent(GiftCardProductDetailEvent.OpenLogin)

        GiftCardProductDetailIntent.OnVerifyEmailClicked -> sendEvent(GiftCardProductDetailEvent.OpenEmailVerification)

    }

    companion object {
        // Adds a hint text to the funding section of the given content state.
        @JvmStatic
        fun withFundingHint(
            content: GiftCardProductDetailUiState.Content,
            textRes: Int
        ): GiftCardProductDetailUiState.Content {
            val fundingState = content.fundingState
            // Adds a HINT entry carrying the given string resource to the existing funding errors.
            val errors = fundingState.errors + (GiftCardProductDetailUiState.Field.HINT to UiText.Resource(textRes))
            return content.copy(fundingState = fundingState.copy(errors = errors))
        }
    }

    private object AccountStateLogger : Consumer<Pair<*, *>> {
        override fun accept(t: Pair<*, *>) {
            app.logging.Logger2.a("GiftCardProductDetailViewModel: the account state is $t")
        }
    }

    private object GiftCardProductStateLogger : Consumer<Pair<*, *>> {
        override fun accept(t: Pair<*, *>) {
            app.logging.Logger2.a("GiftCardProductDetailViewModel: the gift card product state is -> $t")
        }
    }

    private object OrderStateLogger : Consumer<Pair<*, *>> {
        override fun accept(t: Pair<*, *>) {
            app.logging.Logger2.a("GiftCardProductDetailViewModel: the order state is -> $t")
        }
    }

    private object FundingStateLogger : Consumer<GiftCardProductDetailUiState.Content.FundingState> {
        override fun accept(t: GiftCardProductDetailUiState.Content.FundingState) {
            app.logging.Logger2.a("GiftCardProductDetailViewModel: funding state changed to $t")
        }
    }

    private object TermsCheckedLogger : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            app.logging.Logger2.a("GiftCardProductDetailViewModel:termsChecked changed to $t")
        }
    }
    private object ViewStateErrorHandler : Function<Throwable, Flowable<GiftCardProductDetailUiState>> {
        override fun apply(t: Throwable): Flowable<GiftCardProductDetailUiState> {
            app.logging.Logger2.e(t, t.buildFeedFailedMessage("error", GiftCardProductDetailUiState::class.java, " feed failed"))
            app.logging.Logger2.e(t, "GiftCardProductDetailViewModel: view state feed error")
            // Completing instead of erroring keeps toLiveData from rethrowing the failure. The
            // last state stays visible and no further updates arrive.
            return Flowable.empty()
        }
    }
}

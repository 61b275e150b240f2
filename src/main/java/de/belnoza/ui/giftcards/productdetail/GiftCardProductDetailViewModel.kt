/*
 * Builds the state of a gift card product screen by combining the account credentials, funding
 * cards, the product with its logo, the user's choices and the followed order into one LiveData of
 * UI states. User choices are written to BehaviorSubjects and MutableStateFlows, such as the
 * variant id, recipient target, message, terms acceptance, buy-attempt flag and order path, and
 * each write reruns the combined mapping. A buy click either creates an order with the saved card
 * through the product service, or hands the typed card to createTemporaryGiftCardOrder on a
 * coroutine. The order path is then fed back, so the order feed follows the order's synced state.
 * That state selects processing, a 3-D Secure page, navigation after completion, or an error state
 * whose retry clears the order path and the flags.
 */
package de.belnoza.ui.giftcards.productdetail

import account.AccountService
import analytics.events.GiftCardOrderFailureDisplayedEvent
import analytics.events.GiftCardOrderRequestedEvent
import analytics.events.GiftCardProductDisplayedEvent
import app.analytics.events.GiftCardOrderAuthenticationDisplayedEvent
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.asset.LocalizedText
import app.base.BaseViewModel
import app.events.giftcard2.GiftCardProductDisplaySource
import app.factory.GiftCardPlus
import app.factory.GiftCardService
import app.model.FundingCardBasedGiftCardOrder
import app.model.FundingCardBasedGiftCardOrderState
import app.model.FundingCardBasedGiftCardOrderStateCode
import app.model.FundingSourcePreference
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.model.GiftCardRecipient
import app.model.GiftCardRecipientExternalDetails
import app.model.GiftCardRecipientTarget
import app.model.SyncObjectReference
import app.sync6.SyncedData
import app.tracking.EventSink
import app.util.monad.Option
import app.util5.toResourcePath
import de.belnoza.belnoza.R
import accountrecovery.AccountRecoveryCredentialsState
import de.belnoza.syncclient.path.ResourcePath
import funding.FundingCardRepository
import funding2.FundingSource
import giftcard.GiftCardProductService
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function9
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.funding2.FundingCardModel
import cards.ResultMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx3.asFlowable

/**
 * The services are wrapped in dagger.Lazy and fetched with get() at each use. resourcePath is the
 * product that is observed and ordered. environment goes only into the product-displayed analytics
 * event.
 */
class GiftCardProductDetailViewModel(
    val accountService: AccountService,
    val acquirerProcessor: ResultMapper,
    val giftCardProductService: dagger.Lazy<GiftCardProductService>,
    val giftCardService: dagger.Lazy<GiftCardService>,
    val fundingSourceService: dagger.Lazy<FundingCardRepository>,
    val analytics: dagger.Lazy<EventSink>,
    val resourcePath: ResourcePath,
    val environment: GiftCardProductDisplaySource,
) : BaseViewModel<GiftCardProductDetailAction, GiftCardProductDetailUiState>() {
    /**
     * One error text tied to a form field. The list lives in currentUiErrors and is cut down to
     * one text per field in the funding state.
     */
    data class UiError(
                         val field: GiftCardProductDetailUiState.Field,
                         val text: LocalizedText
    )

    /**
     * Takes only the product path and the display source; the other constructor arguments are not
     * part of this signature.
     */
    interface ViewModelFactory {
        fun create(
                      resourcePath: ResourcePath,
                      environment: GiftCardProductDisplaySource
        ): GiftCardProductDetailViewModel
    }

    // Set once the product view has been reported to analytics.
    var termsChecked = false

    // Path of the completed order whose card was already saved as the preferred funding source.
    private var savedCardOrderPath: Any? = null

    // Path of the completed order whose details screen was already opened.
    private var openedOrderPath: Any? = null

    /** The card typed into the form, paid with when no saved funding card is chosen. */
    val fundingCardForm = MutableStateFlow(FundingCardModel("", "", "", ""))

    /**
     * Holds whether the terms are accepted. It becomes termsAccepted in the combined mapping, and
     * the same flow is handed to Content so the UI can toggle it.
     */
    val recipientName = MutableStateFlow(false)
    // The message sent along with a gift for someone else.
    val selectedOption = MutableStateFlow("")

    /**
     * Identifier of the chosen variant, written by onVariantChosen. While it is None, or names no
     * loaded variant, the first sorted variant is used.
     */
    val _viewTracked = BehaviorSubject.createDefault<Option<String>>(Option.None)
    /**
     * Recipient target chosen by onRecipientChosen. It starts as SelfTarget, so a recipient
     * without details is ordered until the user picks otherwise.
     */
    val cachedProduct = BehaviorSubject.createDefault<GiftCardRecipientTarget>(GiftCardRecipientTarget.SelfTarget)
    /**
     * Set true by every buy click and false by retry. While the terms are unaccepted, true shows
     * the terms error. Its changes also re-emit the funding state, which ignores the value.
     */
    val isSelectedVariantSet = BehaviorSubject.createDefault(false)
    /**
     * Set true when a typed-card order is started, and shown as the processing flag of the funding
     * state.
     */
    val processingState = BehaviorSubject.createDefault(false)
    /**
     * Set true when a saved-card order is started. While no order state is known, true maps to
     * Processing instead of the content. retry sets it back to false.
     */
    val displayRecipientBlockSubject = BehaviorSubject.createDefault(false)
    /**
     * Path of the order that the order feed follows. None stops following, so the order state
     * becomes null.
     */
    val cachedVariant = BehaviorSubject.createDefault<Option<ResourcePath>>(Option.None)
    /**
     * While true, an order that asks for authentication shows Blank instead of the authentication
     * page.
     */
    val isLoadingVariants = BehaviorSubject.createDefault(false)
    /**
     * Passed unchanged as the first value of the funding state.
     */
    val isMerchantOnlineRedeemableSubject = BehaviorSubject.createDefault(false)
    /**
     * Errors shown in the funding section. Each buy attempt clears or replaces the whole list.
     */
    val currentUiErrors = BehaviorSubject.createDefault<List<UiError>>(emptyList())

    /**
     * Built once in init and exposed through uiStates.
     */
    val viewState: LiveData<GiftCardProductDetailUiState>

    init {
        // Subscriptions and delivery of the combined state both run on this scheduler.
        val scheduler = Schedulers.computation()
        // LATEST keeps only the newest list when downstream lags. distinctUntilChanged drops a
        // list equal to the one before, for example a second emptyList.
        val uiErrorsFeed = currentUiErrors.toFlowable(BackpressureStrategy.LATEST).observeOn(scheduler).distinctUntilChanged()
        // Signed in means any login credential (e-mail, Google, Klarna, Facebook) is linked; the second
        // step, the verified phone number, is what the MFA setup adds.
        val accountStateFeed = accountService.observeAccountCredentialState()
            .map { state: AccountRecoveryCredentialsState ->
                Pair(state.email != null || state.google != null || state.klarna != null || state.facebook != null, state.phoneNumber != null)
            }
            .doOnNext(AccountStateLogger)
        // Each subject feed uses LATEST, because only its current value matters to the mapping.
        val merchantOnlineRedeemableFeed = isMerchantOnlineRedeemableSubject.toFlowable(BackpressureStrategy.LATEST).subscribeOn(scheduler)
        // Re-emits the pair whenever either the synced cards or the preferred source changes.
        val fundingSourcesFeed = Flowable.combineLatest(
            fundingSourceService.get().observeSyncedFundingCards(),
            fundingSourceService.get().observeFundingSources(),
        ) { cards, selected -> Pair(cards, selected) }
        // Five inputs, the last of which only triggers a new emission. Its value is ignored.
        val fundingStateFeed = Flowable.combineLatest(
            merchantOnlineRedeemableFeed,
            fundingSourcesFeed,
            uiErrorsFeed,
            processingState.toFlowable(BackpressureStrategy.LATEST).subscribeOn(scheduler),
            isSelectedVariantSet.toFlowable(BackpressureStrategy.LATEST).subscribeOn(scheduler),
        ) { merchantOnlineRedeemable, (cards, selected), errors, isProcessing, _ ->
            // The preferred source counts only while it is one of the usable cards; otherwise
            // the first usable card is offered.
            val preferred = selected.getOrNull() as? FundingSource.FundingCardPlus
            // Example: with cards A and B and B preferred, B is selected. If the preferred source
            // is not a FundingCardPlus or matches no card, A is selected. With no cards it is
            // null, and onBuyClicked then pays with the typed card.
            val selectedCard = cards.firstOrNull { it.fundingCard.path == preferred?.fundingCard?.path } ?: cards.firstOrNull()
            // The chosen-card callback and the form flow are passed in, so the funding section can
            // change the preference and edit the form.
            GiftCardProductDetailUiState.Content.FundingState(
                merchantOnlineRedeemable,
                cards,
                selectedCard,
                // Errors are keyed by field, and only the first text is kept for each field.
                errors.groupBy { it.field }.mapValues { it.value.first().text },
                isProcessing,
                ::onFundingCardChosen,
                fundingCardForm,
            )
        }.doOnNext(FundingStateLogger)
        // A new product emission cancels the logo load started for the previous one.
        val productFeed = giftCardProductService.get().observeProduct(resourcePath)
            .switchMap { synced ->
                val product = synced.data
                // No product, or a product without a logo, gives one emission with a null bitmap,
                // so the combine is not held back waiting for a logo.
                val logo = product?.logo
                if (logo == null) {
                    Flowable.just(Pair<GiftCardProduct?, Bitmap?>(product, null))
                } else {
                    // Every logo emission re-pairs it with the same product. An absent bitmap
                    // becomes null.
                    giftCardProductService.get().observeLogo(logo).map { Pair<GiftCardProduct?, Bitmap?>(product, it.getOrNull()) }
                }
            }
            .doOnNext(GiftCardProductStateLogger)
        // The variant id feed starts at None from the subject's default value.
        val variantIdFeed = _viewTracked.toFlowable(BackpressureStrategy.LATEST).subscribeOn(scheduler)
        val recipientTargetFeed = cachedProduct.toFlowable(BackpressureStrategy.LATEST).subscribeOn(scheduler)
        val dispatcher = Dispatchers.Default
        // Bundles the variant id, recipient target and message. The message flow becomes a
        // Flowable on the Default dispatcher.
        val selectionFeed = Flowable.combineLatest(
            variantIdFeed,
            recipientTargetFeed,
            selectedOption.asFlowable(dispatcher).subscribeOn(scheduler),
        ) { variantId, target, message -> Triple(variantId, target, message) }
        // The terms acceptance flag. Each value is logged on its way in.
        val termsCheckedFeed = recipientName.asFlowable(dispatcher).doOnNext(TermsCheckedLogger)
        // The buy-attempt flag, which drives the terms error.
        val termsErrorFeed = isSelectedVariantSet.toFlowable(BackpressureStrategy.LATEST).subscribeOn(scheduler)
        // The saved-card order flag, used when no order state exists yet.
        val processingFeed = displayRecipientBlockSubject.toFlowable(BackpressureStrategy.LATEST).subscribeOn(scheduler)
        // switchMap drops the old order subscription whenever a new path or None arrives, so only
        // the latest order is followed.
        val orderStateFeed = cachedVariant.toFlowable(BackpressureStrategy.LATEST)
            .switchMap { orderPath ->
                val path = orderPath.getOrNull()
                if (path == null) {
                    // An explicit None emission is needed, because combineLatest emits nothing
                    // until every source has emitted at least once.
                    Flowable.just(Option.None)
                } else {
                    giftCardProductService.get().observeOrder(path).map { Option.of(it) }
                }
            }
            .switchMap { order ->
                val giftCardPath = order.getOrNull()?.data?.giftCard?.toResourcePath()
                // Without a gift card reference the gift card is null. A completed self-recipient
                // order then maps to OrderError.
                if (giftCardPath == null) {
                    Flowable.just(Pair<Option<SyncedData<FundingCardBasedGiftCardOrder?>>, GiftCardPlus?>(order, null))
                } else {
                    // Pairs every order emission with the current lookup result, whose value may
                    // be null.
                    giftCardService.get().findGiftCard(giftCardPath).map { Pair(order, it.value) }
                }
            }
            .doOnNext(OrderStateLogger)
        val loadingVariantsFeed = isLoadingVariants.toFlowable(BackpressureStrategy.LATEST).subscribeOn(scheduler)
        // Emits nothing until all nine feeds have emitted. After that, any change reruns the whole
        // mapping, which is why the side effects below are guarded by stored flags or paths.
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
                        (selectedVariantId, recipientTarget, recipientMessage): Triple<Option<String>, GiftCardRecipientTarget, String>,
                        termsAccepted: Boolean,
                        selectedVariantSet: Boolean,
                        displayRecipientBlock: Boolean,
                        (orderOptional, giftCard): Pair<Option<SyncedData<FundingCardBasedGiftCardOrder?>>, GiftCardPlus?>,
                        loadingVariants: Boolean ->
                val state: GiftCardProductDetailUiState
                // Login is checked before the verification, and both before any product content,
                // so an unverified user never sees the purchase form.
                if (!isLoggedIn) {
                    // These handlers only route through handleIntent, which sends one-off actions.
                    val signUpAction = { handleIntent(GiftCardProductDetailIntent.OnSignUpClicked) }
                    val loginAction = { handleIntent(GiftCardProductDetailIntent.OnLoginClicked) }
                    state = GiftCardProductDetailUiState.NotLoggedIn(signUpAction, loginAction)
                } else if (!isEmailVerified) {
                    val verifyAction = { handleIntent(GiftCardProductDetailIntent.OnVerifyEmailClicked) }
                    state = GiftCardProductDetailUiState.EmailNotVerified(verifyAction)
                } else {
                    // Reported at most once per ViewModel, and only after login, verification
                    // and a loaded product.
                    if (!termsChecked && product != null) {
                        // The flag is set before dispatching, so a later emission does not report
                        // the product again.
                        termsChecked = true
                        analytics.get().dispatch(GiftCardProductDisplayedEvent(product, environment))
                    }
                    val selectedId = selectedVariantId.getOrNull()
                    // A null product gives an empty list, so the check below fails.
                    val productVariants = product?.variants.orEmpty()
                    // Content is built only for a loaded product with at least one variant.
                    // Otherwise the mapping falls through to Loading.
                    if (product != null && productVariants.isNotEmpty()) {
                        // Sorted ascending by denomination amount, then by price amount. compareBy
                        // puts null amounts first: 50, null, 25 sorts to null, 25, 50.
                        val variants = productVariants.sortedWith(
                            compareBy({ it.denomination?.amount }, { it.price?.amount })
                        )
                        // Fall back to the first variant when the selected one is not available.
                        val selectedVariant = variants.firstOrNull { it.identifier == selectedId } ?: variants.first()
                        // Null while no order is followed, which gives a null order state below.
                        val order = orderOptional.getOrNull()
                        // A Self recipient carries no details. An external one always sends
                        // details, with a null message when none was entered.
                        val recipient = if (recipientTarget == GiftCardRecipientTarget.SelfTarget) {
                            GiftCardRecipient(target = recipientTarget)
                        } else {
                            GiftCardRecipient(
                                externalDetails = GiftCardRecipientExternalDetails(message = recipientMessage.ifEmpty { null }),
                                target = GiftCardRecipientTarget.ExternalTarget,
                            )
                        }
                        // The lambda captures this emission's values, so a click uses the funding
                        // state, terms flag and variant current when this Content was built.
                        val onBuyClicked = { onBuyClicked(fundingState, termsAccepted, product, selectedVariant, recipient) }
                        val denomination = selectedVariant.denomination
                        // Missing regions or redemption possibilities become empty immutable
                        // lists.
                        val redemptionRegions = product.regions.orEmpty().toImmutableList()
                        val redemptionPossibilities = product.redemptionPossibilities.orEmpty().toImmutableList()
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
                        // True only after a buy attempt with the terms unaccepted. Accepting the
                        // terms hides it even after an attempt.
                        val showTermsError = if (!termsAccepted) selectedVariantSet else false
                        val termsUrl = product.termsLink?.uri
                        // Declared var, so it can be replaced by the terms-text handler below.
                        var onTermsClicked: (() -> Unit)? = if (termsUrl != null) {
                            { sendAction(GiftCardProductDetailAction.OpenTermsLink(termsUrl)) }
                        } else {
                            null
                        }
                        // The terms link wins. The terms text is only used when that is missing,
                        // and with neither the click handler stays null.
                        if (onTermsClicked == null) {
                            val termsText = product.termsText
                            onTermsClicked = if (termsText == null) {
                                null
                            } else {
                                { sendAction(GiftCardProductDetailAction.OpenTermsText(termsText)) }
                            }
                        }
                        val redemptionInfo = product.redemptionInformation
                        val onRedemptionInfoClicked: (() -> Unit)? = if (redemptionInfo == null) {
                            null
                        } else {
                            { sendAction(GiftCardProductDetailAction.OpenRedemptionText(redemptionInfo)) }
                        }
                        // This content is returned only when no order state exists, or it is
                        // extended with a hint for two of the fatal states.
                        val content = GiftCardProductDetailUiState.Content(
                            product.productName,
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
                        // orderData is null with no order or no synced data. Its state code is
                        // then null and the null branch is taken.
                        val orderData = order?.data
                        val orderState = orderData?.state?.code
                        // return@Function9 leaves the lambda with the chosen state and skips the
                        // Loading assignment below.
                        return@Function9 when (orderState) {
                            // Both early order states show only Processing, not the form.
                            FundingCardBasedGiftCardOrderStateCode.RequestedByClientOrderState,
                            FundingCardBasedGiftCardOrderStateCode.PendingOrderState -> GiftCardProductDetailUiState.Processing

                            FundingCardBasedGiftCardOrderStateCode.AuthenticationRequestedByBackendOrderState -> if (loadingVariants) {
                                GiftCardProductDetailUiState.Blank
                            } else {
                                // A missing authentication url throws, and the error ends the
                                // view state feed through ViewStateErrorHandler.
                                // Tracked on every emission of the combined feed while the order
                                // stays in this state, not once per order.
                                analytics.get().dispatch(GiftCardOrderAuthenticationDisplayedEvent(product, orderData.productVariant))
                                val paymentActionUrl = orderData.authenticationUrl!!
                                // The done callback marks exactly this synced order as
                                // authenticated.
                                GiftCardProductDetailUiState.ActionRequired(paymentActionUrl) { onAuthenticationDone(order) }
                            }

                            // Blank while the backend goes on after the client's authentication.
                            FundingCardBasedGiftCardOrderStateCode.AuthenticationCompletedByClientOrderState -> GiftCardProductDetailUiState.Blank

                            // These side effects run once per completed order, although the
                            // mapping reruns while the order stays completed.
                            FundingCardBasedGiftCardOrderStateCode.CompletedOrderState -> {
                                // The card just paid with becomes the preferred funding source.
                                if (savedCardOrderPath != order.path) {
                                    // The path is stored before saving, so reruns of the mapping
                                    // for the same completed order skip the save.
                                    savedCardOrderPath = order.path
                                    // The order's own card reference is saved, not the card that
                                    // was selected in the form.
                                    fundingSourceService.get().saveCard(
                                        FundingSourcePreference(orderData.fundingCard, false, emptyMap())
                                    )
                                }
                                val orderRecipient = orderData.recipient
                                // An external recipient opens the transaction details. A self
                                // recipient opens the gift card once it has been found.
                                // openedOrderPath is shared by both branches, so each order opens
                                // at most one screen.
                                if (orderRecipient?.target == GiftCardRecipientTarget.ExternalTarget) {
                                    if (openedOrderPath != order.path) {
                                        openedOrderPath = order.path
                                        sendAction(GiftCardProductDetailAction.OpenTransactionDetails(order.path))
                                    }
                                    GiftCardProductDetailUiState.Blank
                                } else if (giftCard != null) {
                                    if (openedOrderPath != order.path) {
                                        openedOrderPath = order.path
                                        sendAction(GiftCardProductDetailAction.OpenGiftCardDetails(giftCard.giftCard.path))
                                    }
                                    GiftCardProductDetailUiState.Blank
                                } else {
                                    // Shown while the gift card is absent. A later emission that
                                    // carries the gift card reruns this branch and navigates, as
                                    // long as the order is still followed.
                                    GiftCardProductDetailUiState.OrderError(2131886394 to { retry() })
                                }
                            }

                            // These two fatal states keep the form visible and add a hint to the
                            // funding section, instead of a separate error state.
                            FundingCardBasedGiftCardOrderStateCode.FatalCurrencyMismatchOrderState -> withFundingHint(content, 2131886260)

                            FundingCardBasedGiftCardOrderStateCode.FatalProductUnavailableOrderState -> withFundingHint(content, 2131886261)

                            // No order state: a saved-card buy that has started but is not yet
                            // observed shows Processing. Otherwise the form is shown.
                            null -> if (displayRecipientBlock) {
                                GiftCardProductDetailUiState.Processing
                            } else {
                                content
                            }

                            // Every other fatal or unknown state is a failed payment.
                            else -> createFundingErrorState(product, orderData)
                        }
                    }
                    // Reached for a logged-in, verified user without a product or without
                    // variants.
                    state = GiftCardProductDetailUiState.Loading
                }
                // This is the state for the not-logged-in, unverified and loading cases; content
                // states have already returned.
                state
            },
        ).subscribeOn(scheduler)
            .onErrorResumeNext(ViewStateErrorHandler)
            .observeOn(scheduler)
            .toLiveData()
    }

    /**
     * The base class reads the states from here.
     */
    override val uiStates: LiveData<GiftCardProductDetailUiState>
        get() = viewState

    private fun onVariantChosen(variant: GiftCardProductVariant) {
        // A new id reruns the mapping and moves the selection. An unknown id falls back to the
        // first variant.
        _viewTracked.onNext(Option.of(variant.identifier))
    }

    private fun onRecipientChosen(target: GiftCardRecipientTarget) {
        // Changes the recipient of the next order only. An order already created keeps its
        // recipient.
        cachedProduct.onNext(target)
    }

    /**
     * The chosen card becomes the preferred funding source, which the funding feed then selects.
     */
    private fun onFundingCardChosen(card: FundingSource.FundingCardPlus) {
        // Only the path id is wrapped into the preference. The funding feed shows the change once
        // observeFundingSources emits it.
        fundingSourceService.get().saveCard(
            FundingSourcePreference(SyncObjectReference(card.fundingCard.path.id), false, emptyMap())
        )
    }

    /**
     * Unaccepted terms only raise the terms error; without a funding card a funding error is
     * shown. Otherwise the order is written with the selected card and followed from then on.
     */
    fun onBuyClicked(
        fundingState: GiftCardProductDetailUiState.Content.FundingState,
        termsAccepted: Boolean,
        product: GiftCardProduct,
        variant: GiftCardProductVariant,
        recipient: GiftCardRecipient
    ) {
        // Logs the recipient as passed in.
        app.logging.Logger2.d("GiftCardProductDetailViewModel::onBuyClicked recipient-> $recipient")
        // Set before the terms check, so a click with unaccepted terms raises the terms error
        // through termsErrorFeed.
        isSelectedVariantSet.onNext(true)
        // With the terms unaccepted nothing else happens: no errors are cleared and no order is
        // made.
        if (!termsAccepted) return
        val fundingCard = fundingState.selectedCard
        // Null means there is no usable saved card.
        if (fundingCard == null) {
            // No saved card: pay with the card typed into the form; an untouched form yields no card at all.
            val form = fundingCardForm.value
            // All four fields empty replaces the error list with a single FUNDING error.
            if (form.cardNumber.isEmpty() && form.expiryNumber.isEmpty() && form.cvvNumber.isEmpty() && form.cardHolderName.isNullOrEmpty()) {
                currentUiErrors.onNext(listOf(UiError(GiftCardProductDetailUiState.Field.FUNDING, LocalizedText.ResourceText(R.string.gift_card_add_funding_source))))
                return
            }
            // Example: expiry "1226" with cvv "123" counts as complete. "12/26" (5 chars) or cvv
            // "1234" does not, and such a partial form is only logged, with no UI error.
            val isCardComplete = form.cardNumber.isNotEmpty() && form.expiryNumber.length == 4 && form.cvvNumber.length == 3
            if (isCardComplete && !form.cardHolderName.isNullOrEmpty()) {
                // Old errors and the old order are cleared before the launch, so they are not shown while processing.
                processingState.onNext(true)
                currentUiErrors.onNext(emptyList())
                // Drops the previous order, so its state does not decide the view while the new
                // order is created.
                cachedVariant.onNext(Option.None)
                // Runs on Default inside viewModelScope, so the work is tied to the ViewModel's
                // scope.
                viewModelScope.launch(Dispatchers.Default) {
                    createTemporaryGiftCardOrder(form, variant, termsAccepted, recipient, product)
                }
            } else {
                app.logging.Logger2.e("GiftCardProductDetailViewModel: couldn't submit purchase")
            }
            return
        }
        // The saved-card path clears old errors and shows Processing until the new order's state
        // arrives.
        currentUiErrors.onNext(emptyList())
        displayRecipientBlockSubject.onNext(true)
        // The event is dispatched before the order is created, so it is sent even if creation then
        // fails.
        trackBuyEvent(recipient, product, variant, fundingCard.fundingCard)
        // Returns the new order's path at once. That path is then followed through cachedVariant.
        val orderPath = giftCardProductService.get().createFundingCardOrder(
            fundingCard.fundingCard.path,
            resourcePath,
            variant,
            recipient,
            termsAccepted,
            product
        )
        cachedVariant.onNext(Option.Some(orderPath))
    }

    /**
     * The 3-D Secure page finished: the order is marked as authenticated by the client, and the
     * backend goes on from there.
     */
    private fun onAuthenticationDone(order: SyncedData<FundingCardBasedGiftCardOrder?>) {
        // An order without data is left unchanged.
        val data = order.data ?: return
        // Every field is copied and only the state is replaced.
        val updated = FundingCardBasedGiftCardOrder(
            additionalFundingCardDetails = data.additionalFundingCardDetails,
            authenticationUrl = data.authenticationUrl,
            creationTimestamp = data.creationTimestamp,
            fundingCard = data.fundingCard,
            giftCard = data.giftCard,
            productReference = data.productReference,
            productSnapshot = data.productSnapshot,
            productVariant = data.productVariant,
            recipient = data.recipient,
            state = FundingCardBasedGiftCardOrderState(FundingCardBasedGiftCardOrderStateCode.AuthenticationCompletedByClientOrderState, emptyMap()),
            termsAccepted = data.termsAccepted,
            unknownFields = data.unknownFields,
        )
        // Writes back under the same path. The order feed then sees
        // AuthenticationCompletedByClientOrderState and shows Blank.
        giftCardProductService.get().updateOrder(SyncedData(order.path, updated))
    }

    /**
     * Leaves the failed order: the product content is shown again and a new order can be made.
     */
    private fun retry() {
        // All three resets are needed to return to the form. A null order state with a false block
        // flag yields the content, and the false buy flag hides the terms error.
        cachedVariant.onNext(Option.None)
        displayRecipientBlockSubject.onNext(false)
        isSelectedVariantSet.onNext(false)
    }

    /**
     * merchantId is the product and error is the failed order. The failure event is dispatched on
     * each call, so once per emission while the order stays failed.
     */
    fun createFundingErrorState(
        merchantId: GiftCardProduct,
        error: FundingCardBasedGiftCardOrder
    ): GiftCardProductDetailUiState.FundingError {
        this.analytics.get().dispatch(
            GiftCardOrderFailureDisplayedEvent(
                merchantId,
                error.productVariant
            )
        )
        // A declined card, and any other state, get the default text.
        val errorStringRes = when (error.state.code) {
            // Each code picks a fixed text resource. Three codes share one text, and any code not
            // listed, a declined card included, gets the default.
            FundingCardBasedGiftCardOrderStateCode.FatalGenericOrderState -> 2131886775

            FundingCardBasedGiftCardOrderStateCode.FatalAuthenticationDeniedOrderState -> 2131886763

            FundingCardBasedGiftCardOrderStateCode.FatalInteractiveAuthenticationFailedOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalInvalidCardDataOrderState,
            FundingCardBasedGiftCardOrderStateCode.FatalExpiredOrderState -> 2131886769

            else -> 2131886773
        }
        // Uses the same retry label resource as the order error.
        return GiftCardProductDetailUiState.FundingError(
            errorStringRes,
            2131886394 to { retry() }
        )
    }

    /**
     * The parameter names do not match their types: the first is the recipient, the second the
     * product, the third the variant and the fourth the funding card.
     */
    fun trackBuyEvent(
        selectedVariant: GiftCardRecipient,
        redeemVariantId: GiftCardProduct,
        redemptionId: GiftCardProductVariant,
        merchantId: SyncedData<app.model.FundingCard>?
    ) {
        // The message is taken from the recipient's external details, and is null for a Self
        // recipient.
        analytics.get().dispatch(GiftCardOrderRequestedEvent(
            selectedVariant,
            selectedVariant.externalDetails?.message,
            redeemVariantId,
            redemptionId,
            merchantId
        ))
    }

    /**
     * Each intent only emits a one-off navigation action. No state is changed here.
     */
    fun handleIntent(intent: GiftCardProductDetailIntent) = when (intent) {
        GiftCardProductDetailIntent.OnSignUpClicked -> sendAction(GiftCardProductDetailAction.BackClicked)

        GiftCardProductDetailIntent.OnLoginClicked -> sendAction(GiftCardProductDetailAction.NavigateUp)

        GiftCardProductDetailIntent.OnVerifyEmailClicked -> sendAction(GiftCardProductDetailAction.OpenMfaSetup)

    }

    /**
     * Used by the order mapping to turn two fatal order states into the form with a hint.
     */
    companion object {
        // Adds a hint text to the funding section of the given content state.
        @JvmStatic
        fun withFundingHint(
            content: GiftCardProductDetailUiState.Content,
            textRes: Int
        ): GiftCardProductDetailUiState.Content {
            val fundingState = content.fundingState
            // Adding a pair to a map replaces any earlier HINT entry, so at most one hint is
            // shown.
            val errors = fundingState.errors + (GiftCardProductDetailUiState.Field.HINT to LocalizedText.ResourceText(textRes))
            // Only the funding errors change. All other content fields are kept by copy.
            return content.copy(fundingState = fundingState.copy(errors = errors))
        }
    }

    /**
     * Debug loggers used as doOnNext consumers. They do not change the values that pass through
     * them.
     */
    private object AccountStateLogger : Consumer<Pair<*, *>> {
        override fun accept(t: Pair<*, *>) {
            app.logging.Logger2.d("GiftCardProductDetailViewModel: the account state is $t")
        }
    }

    private object GiftCardProductStateLogger : Consumer<Pair<*, *>> {
        override fun accept(t: Pair<*, *>) {
            app.logging.Logger2.d("GiftCardProductDetailViewModel: the gift card product state is -> $t")
        }
    }

    private object OrderStateLogger : Consumer<Pair<*, *>> {
        override fun accept(t: Pair<*, *>) {
            app.logging.Logger2.d("GiftCardProductDetailViewModel: the order state is -> $t")
        }
    }

    private object FundingStateLogger : Consumer<GiftCardProductDetailUiState.Content.FundingState> {
        override fun accept(t: GiftCardProductDetailUiState.Content.FundingState) {
            app.logging.Logger2.d("GiftCardProductDetailViewModel: funding state changed to $t")
        }
    }

    private object TermsCheckedLogger : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            app.logging.Logger2.d("GiftCardProductDetailViewModel:termsChecked changed to $t")
        }
    }
    /**
     * Logs the error and completes the feed with no more items, so the LiveData keeps its last
     * state and gets no further updates.
     */
    private object ViewStateErrorHandler : Function<Throwable, Flowable<GiftCardProductDetailUiState>> {
        override fun apply(t: Throwable): Flowable<GiftCardProductDetailUiState> {
            app.logging.Logger2.e(t, "GiftCardProductDetailViewModel: view state feed error")
            return Flowable.empty()
        }
    }
}

/*
 * Drives the screen for adding a loyalty card for a provider or editing an existing card. It turns
 * the store name, card number, label, barcode scans and a chosen logo into a card that is
 * validated and saved. Construction loads the card, provider and analytics properties
 * synchronously. bind then combines the view's text feeds with the latest scan into a State held
 * in a BehaviorSubject, which several subscriptions read to update layout, label visibility,
 * provider suggestions and the banner logo until unbind releases them. Saving validates through
 * the card processor, may ask the user to confirm an unexpected number, writes a custom provider
 * and then the card, and closes the view; bind must come before any click or scanner callback,
 * since those use the view set there.
 */
package de.belnoza.ui.cards.edit

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Optional
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.data.dtos.LoyaltyCard
import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.data.dtos.Region
import de.belnoza.data.dtos.SyncObjectReference
import de.belnoza.services.account.AccountService
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.CardRescannedEvent
import de.belnoza.services.analytics.events.ManualInputCancelledEvent
import de.belnoza.services.analytics.events.ManualInputDisplayedEvent
import de.belnoza.services.analytics.events.ScannerCancelClickedEvent
import de.belnoza.services.analytics.events.ScannerManualInputClickedEvent
import de.belnoza.services.analytics.events.ScannerScannedEvent
import de.belnoza.services.analytics.events.StoreCardAddedEvent
import de.belnoza.services.analytics.events.UnexpectedInputIdEvent
import de.belnoza.services.card_processor.LoyaltyCardProcessor
import de.belnoza.services.card_processor.dtos.ProcessingResult
import de.belnoza.services.card_processor.dtos.UnexpectedInputHint
import de.belnoza.services.cardlinkedcoupons.AlreLinService
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.cardpic.CardPicService
import de.belnoza.services.live_validation.LiveValidationService
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.pictures.LoyaltyProviderLogoService
import de.belnoza.services.points.PointsService
import de.belnoza.services.points.PointsState
import de.belnoza.services.regions.RegionService
import de.belnoza.services.stores.ProviderManager
import de.belnoza.belnoza.BelnozaApplication
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.data.withData
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import logging.Logger
import unnamed.avs

/**
 * mode decides how resourcePath is read: as a card path for EDIT_CARD, or as a provider path for
 * NEW_CARD.
 */
class EditCardPresenter(mode: MODE, resourcePath: ResourcePath) {

    /**
     * Current working values; updatedCustomProviderLogo stays null until the user picks a logo,
     * and only then overrides the logo service in the banner and gets written on save.
     */
    private data class State(val card: LoyaltyCard, val provider: WrappedProvider, val updatedCustomProviderLogo: Bitmap?)
    /**
     * Snapshot taken at construction and attached to analytics events; for a new card it holds no
     * pictures, no points, no linked coupons and no note.
     */
    private data class CardAnalyticsProperties(val hasCardPics: Boolean, val pointsState: PointsState, val alreLinState: AlreLinState, val note: String?)
    /**
     * When showLeadingZero is null, visibleInputId treats it like false and shows the id
     * unchanged.
     */
    private data class BarcodeScan(val format: BarcodeFormat, val content: String, val showLeadingZero: Boolean?)

    enum class MODE { NEW_CARD, EDIT_CARD }

    companion object {
        private val LOG_TAG = "EditCardPresenter"

        /**
         * The path names an existing card, which init loads.
         */
        fun forExistingCard(cardIdentity: ResourcePath): EditCardPresenter {
            return EditCardPresenter(MODE.EDIT_CARD, cardIdentity)
        }

        /**
         * The path names a provider; the card itself gets a fresh identity in init.
         */
        fun forNewCard(providerIdentity: ResourcePath): EditCardPresenter {
            return EditCardPresenter(MODE.NEW_CARD, providerIdentity)
        }
    }

    @Inject lateinit var accountService: avs<AccountService>
    @Inject lateinit var analytics: avs<Analytics>
    @Inject lateinit var alreLinService: avs<AlreLinService>
    @Inject lateinit var cardPicService: avs<CardPicService>
    @Inject lateinit var cardProcessor: avs<LoyaltyCardProcessor>
    @Inject lateinit var context: Context
    @Inject lateinit var liveValidationService: avs<LiveValidationService>
    @Inject lateinit var logoService: LoyaltyProviderLogoService
    @Inject lateinit var loyaltyCardService: avs<LoyaltyCardService>
    @Inject lateinit var pointsAPIService: avs<PointsService>
    @Inject lateinit var providerManager: ProviderManager
    @Inject lateinit var regionsService: avs<RegionService>

    private lateinit var view: EditCardView

    /**
     * For a new card this is the fresh identity from createNewCardIdentity; saving writes the card
     * under this path in both modes.
     */
    private val cardIdentity: ResourcePath
    /**
     * Baseline that every input recomputation starts from, and that logOutPointsOnInputChanged
     * compares the saved card against.
     */
    private val initialCard: LoyaltyCard
    /**
     * Replaced by suggestedStoreClicked; the layout and the provider lookup read this field rather
     * than the State's provider.
     */
    private var initialProvider: WrappedProvider

    private var editingANewCard: Boolean = mode == MODE.NEW_CARD
    /**
     * True only for a new card whose provider uses the scanner; cleared once the scanner opens and
     * carried across recreation by saveState and restoreState.
     */
    private var initiallyRedirectToScanner: Boolean = false

    private val state: BehaviorSubject<State>
    /**
     * Holds the scan currently applied to the card; it starts from the card's stored barcode, if
     * any, so it always has a value for combineLatest.
     */
    private val lastScanResult: BehaviorSubject<Optional<BarcodeScan>>

    private val uiBindingDisposables = CompositeDisposable()

    private val cardAnalyticsProperties: CardAnalyticsProperties

    /**
     * Set when the save request starts, so onFinish reports no cancellation once a save has begun.
     */
    private var persistedTheCard: Boolean = false

    init {
        // Injection must run first, because the initialize functions below use the injected
        // services.
        BelnozaApplication.belnozaComponent.inject(this)

        // Both branches block the constructing thread until the card, provider and analytics data
        // are loaded.
        val (card, provider, cardPics) = if (editingANewCard) {
            initializeForNewCard(resourcePath)
        } else {
            initializeForEditCard(resourcePath)
        }

        this.cardIdentity = card.path
        this.initialCard = card.data
        this.initialProvider = provider
        this.cardAnalyticsProperties = cardPics

        // The State starts without a custom logo; a new card starts with an empty number and
        // manual input type.
        this.state = BehaviorSubject.createDefault(State(card.data, provider, null))
        this.lastScanResult = BehaviorSubject.createDefault(restoreScannedBarcode(initialCard))
        this.initiallyRedirectToScanner = editingANewCard && initialProvider.useScanner()
    }

    private fun initializeForEditCard(cardIdentity: ResourcePath): Triple<SyncedData<LoyaltyCard>, WrappedProvider, CardAnalyticsProperties> {
        // Each feed is read once with blockingFirst, so the analytics snapshot does not follow
        // later changes.
        val card = loyaltyCardService.get().get(cardIdentity).blockingFirst().value!!
        val points = pointsAPIService.get().getPointsStateFeed(card).blockingFirst()
        val cardLinkedCoupons = alreLinService.get().getAlreLinStateFeed(card).blockingFirst()
        val frontPics = cardPicService.get().getFrontPic(card).firstOrError().map { pic -> pic.value != null }
        val backPics = cardPicService.get().getBackPic(card).firstOrError().map { pic -> pic.value != null }
        // hasCardPics is true when a front or a back picture exists.
        val cardPics = Single.zip(frontPics, backPics, BiFunction { a: Boolean, b: Boolean -> a || b }).blockingGet()
        val cardAnalyticsProperties = CardAnalyticsProperties(cardPics, points, cardLinkedCoupons, card.note)

        return Triple(card.loyaltyCard, card.provider, cardAnalyticsProperties)
    }

    private fun initializeForNewCard(providerIdentity: ResourcePath): Triple<SyncedData<LoyaltyCard>, WrappedProvider, CardAnalyticsProperties> {
        val provider = providerManager.get(providerIdentity).blockingFirst().value!!

        // The new card is not saved here; it exists only in memory until persistCard.
        val card = SyncedData(
                path = loyaltyCardService.get().createNewCardIdentity(),
                data = LoyaltyCard(
                        input_barcode_format = null,
                        input_id = "",
                        input_provider_reference = SyncObjectReference(provider.identity().toRawPath()),
                        input_type = LoyaltyCardInputType.MANUAL,
                        label = generateDefaultLabelForNewCard(provider)
                )
        )

        val cardAnalyticsProperties = CardAnalyticsProperties(false,
                PointsState.NotAvailable,
                AlreLinState.NotAvailable,
                null)

        return Triple(card, provider, cardAnalyticsProperties)
    }

    fun bind(view: EditCardView) {
        // The view must be set before the feeds start, since they and all click handlers call it.
        this.view = view

        // Sets the view's texts before the input feeds subscribe, so the first combined State sees
        // the initial store name, number and label.
        loadInitialViewState(view)

        val feed = setupInputFeed(
                view.getStoreNameInputFeed(),
                view.getInputIdInputFeed(),
                view.getLabelInputFeed())
        // Every combined input replaces the State, which then drives the four display feeds below.
        uiBindingDisposables.add(feed.subscribe({ state.onNext(it) }, { Logger.error(it) }))

        // Each display feed receives the subject's current value at once and keeps only the latest
        // one under backpressure.
        uiBindingDisposables.add(setupLayoutFeed(state.toFlowable(BackpressureStrategy.LATEST), view))
        uiBindingDisposables.add(setupShowLabelInputFeed(state.toFlowable(BackpressureStrategy.LATEST), view))
        uiBindingDisposables.add(setupProviderSuggestionsFeed(state.toFlowable(BackpressureStrategy.LATEST), view))
        uiBindingDisposables.add(setupBannerUpdateFeed(state.toFlowable(BackpressureStrategy.LATEST), view))
    }

    fun unbind() {
        // clear disposes these subscriptions and pending validations but keeps the container
        // usable, so bind can run again.
        uiBindingDisposables.clear()
    }

    private fun loadInitialViewState(view: EditCardView) {
        // The scanner opens at most once per screen; when it opens, no manual-input event is sent.
        if (initiallyRedirectToScanner && isDeviceSupportingBarcodeScanning()) {
            initiallyRedirectToScanner = false
            view.startScanner(initialProvider, EditCardView.ScanRequestType.INITIAL_SCAN)
        } else {
            // Without the scanner, the screen counts as showing manual input for analytics.
            analytics.get().trigger(ManualInputDisplayedEvent(initialProvider))
        }
        view.setStoreName(initialProvider.getName())
        view.setInputId(visibleInputId(initialCard))
        view.setLabel(initialCard.label)
    }

    private fun setupInputFeed(storeNameFeed: Flowable<String>, inputIdFeed: Flowable<String>, labelFeed: Flowable<String>): Flowable<State> {
        // switchMap drops a pending lookup when a newer store name arrives, so only the provider
        // for the latest name reaches the State.
        val providerFeed = storeNameFeed
                .switchMap { storeName -> determineCurrentProvider(initialProvider, storeName).subscribeOn(Schedulers.io()).toFlowable() }

        // combineLatest emits only after every source has a value; the scan source always has one,
        // so the first State waits for the view's three text feeds, and any later change
        // recomputes the whole card from initialCard.
        return Flowable.combineLatest(lastScanResult.toFlowable(BackpressureStrategy.LATEST), providerFeed, inputIdFeed, labelFeed,
                Function4 { barcodeScan: Optional<BarcodeScan>, provider: WrappedProvider, inputId: String, label: String ->
                    val card = process(initialCard, barcodeScan.value, inputId, label, provider)
                    state.value!!.copy(card = card, provider = provider)
                }).observeOn(AndroidSchedulers.mainThread())
                .map { combined -> state.value!!.copy(card = combined.card, provider = combined.provider) }
    }

    private fun process(card: LoyaltyCard, scan: BarcodeScan?, inputId: String, label: String, provider: WrappedProvider): LoyaltyCard {
        // Order matters: the scan is applied first, then the typed number, which keeps the scan
        // only if the text equals what the scan shows. Example: scan "123" with a leading zero
        // shows "0123"; text "0123" keeps the scan, while text "0124" gives a manual card with id
        // "0124" and no format.
        return card
                .applyBarcodeScan(scan)
                .applyManualInputIdInput(inputId)
                .applyLabelInput(label)
                .applyProvider(provider)
    }

    private fun determineCurrentProvider(initialProvider: WrappedProvider, storeName: String): Single<WrappedProvider> {
        // A predefined provider stays fixed whatever name is typed; only a custom provider follows
        // the typed store name.
        return when (initialProvider) {
            is WrappedProvider.PredefinedProvider -> {
                Single.just(this.initialProvider)
            }
            is WrappedProvider.CustomProvider -> {
                // a matching preset replaces the custom provider, otherwise the custom provider takes the typed name
                providerManager.findPresetByName(storeName, showUnavailable = true)
                        .map { preset -> preset.value ?: initialProvider.withName(storeName) }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun setupLayoutFeed(state: Flowable<State>, view: EditCardView): Disposable {
        return state
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val (_, provider) = it
                    // The store name input depends on initialProvider, which only
                    // suggestedStoreClicked changes; the other settings follow the provider in the
                    // current State.
                    view.displayStoreNameInput(initialProvider.isCustom())
                    view.displayScanButton(isDeviceSupportingBarcodeScanning())
                    view.displayCustomPicInput(provider.isCustom())
                    // Patterns and the numeric or text format are recomputed for every State, so
                    // switching provider updates the number field.
                    view.setInputIdPatterns(liveValidationService.get().getInputValidationPatterns(provider))
                    view.setInputIdFormat(if (provider.isNumeric()) EditCardView.InputIdFormat.NUMERIC else EditCardView.InputIdFormat.TEXT)
                }, { Logger.error(it) })
    }

    private fun setupShowLabelInputFeed(state: Flowable<State>, view: EditCardView): Disposable {
        return state
                .flatMap { newState ->
                    if (!newState.card.label.isNullOrBlank()) {
                        return@flatMap Flowable.just(true)
                    }
                    loyaltyCardService.get().find(newState.provider)
                            .map { it.showLabelInput() }
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ visible -> view.setLabelInputVisible(visible) }, { Logger.error(it) })
    }

    private fun setupProviderSuggestionsFeed(state: Flowable<State>, view: EditCardView): Disposable {
        // flatMap starts a search for each State and merges all their results into the view.
        return state
                .flatMap { newState -> computeProviderSuggestions(newState.provider).subscribeOn(Schedulers.io()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.setProviderSuggestions(it) }, { Logger.error(it) })
    }

    private fun computeProviderSuggestions(provider: WrappedProvider): Flowable<List<WrappedProvider.PredefinedProvider>> {
        return when (provider) {
            is WrappedProvider.PredefinedProvider -> {
                // no suggestions for predefined providers
                Flowable.just(emptyList())
            }
            is WrappedProvider.CustomProvider -> {
                // Example: "Ab" gives no suggestions, while "Abc" starts a search.
                if (provider.getName().length < 3) {
                    // names shorter than three characters get no suggestions
                    Flowable.just(emptyList())
                } else {
                    getMatchingProvidersSortedByRegionFeed(provider.getName())
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun getMatchingProvidersSortedByRegionFeed(customProviderSearch: String): Flowable<List<WrappedProvider.PredefinedProvider>> {
        // Emits again whenever the enabled regions or the search results change, once both have
        // emitted.
        return Flowable.combineLatest(
                regionsService.get().getRegionStateFeed().map { it.enabledRegions },
                providerManager.searchPresetWithVariants(customProviderSearch),
                BiFunction<Set<Region>, List<WrappedProvider.PredefinedProvider>, List<WrappedProvider.PredefinedProvider>> { regions, providers ->
                    // providers available in an enabled region come first
                    providers.sortedByDescending { provider -> provider.regions.any { it in regions } }
                })
    }

    private fun setupBannerUpdateFeed(state: Flowable<State>, view: EditCardView): Disposable {
        return state
                .flatMap { newState ->
                    val style = if (newState.provider.isCustom()) EditCardView.LogoStyle.ROUNDED else EditCardView.LogoStyle.BANNER
                    val updatedProviderLogo = newState.updatedCustomProviderLogo
                    // A logo picked by the user wins over the stored logo of the provider.
                    if (updatedProviderLogo == null) {
                        logoService.getLogo(newState.provider)
                                .map { logo -> logo to style }
                                .subscribeOn(Schedulers.io())
                    } else {
                        Flowable.just(updatedProviderLogo to style)
                    }
                }
                .filter { (logo, _) -> logo != null }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (logo, style) -> view.setBanner(logo, style) }, { Logger.error(it) })
    }

    fun cancelClicked() {
        Logger.info("EditCardPresenter: cancel clicked")

        // Closing without saving leaves persistedTheCard false, so onFinish reports a
        // cancellation.
        view.close()
    }

    fun doneClicked() {
        Logger.info("EditCardPresenter: done clicked")

        // An explicit save goes ahead despite an unexpected number once the user confirms in the
        // dialog.
        validateAndPersist(onlyPersistIfExpectedInput = false, newState = this.state.value!!)
    }

    /**
     * onlyPersistIfExpectedInput is true only for the automatic save after an initial scan; then a
     * result with a hint saves nothing and leaves the form open.
     */
    private fun validateAndPersist(onlyPersistIfExpectedInput: Boolean, newState: State) {
        val provider = newState.provider
        val card = newState.card

        // The helper returns true when a field is missing, and in that case nothing is sent to the
        // processor.
        if (ensuresRequiredFieldsAreSet(newState)) {
            Logger.warning("EditCardPresenter: Filed missing. Not starting validation.")
            return
        }

        Logger.info("EditCardPresenter: start validation 1:")

        // Enabled regions are read with a blocking call on the calling thread before processing
        // starts.
        val disposable = cardProcessor.get().process(provider,
                card.input_id,
                card.input_barcode_format,
                card.show_leading_zero,
                enabledRegions = regionsService.get().getRegionStateFeed().firstOrError().blockingGet().enabledRegions)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ processingResult ->
                    run {
                        Logger.info("EditCardPresenter: start validation 2:")

                        // Results other than these two types cause no action here.
                        if (processingResult is ProcessingResult.ErrorInputIdMissing) {

                            view.showInputIdRequiredError()
                        } else if (processingResult is ProcessingResult.Ok) {
                            val validCard = processingResult

                            // Without a hint the card is saved at once, and the hint passed on is
                            // null.
                            if (validCard.unexpectedInputHint == null) {
                                Logger.info("EditCardPresenter: should persist")
                                persistCard(null, onlyPersistIfExpectedInput, newState)
                            } else if (!onlyPersistIfExpectedInput) {
                                val unexpectedInputIdEvent = UnexpectedInputIdEvent(
                                        provider = provider,
                                        inputIdFormat = card.input_barcode_format,
                                        inputId = card.input_id,
                                        label = card.label,
                                        hasCardPics = cardAnalyticsProperties.hasCardPics,
                                        note = cardAnalyticsProperties.note,
                                        pointsState = cardAnalyticsProperties.pointsState,
                                        alreLinState = cardAnalyticsProperties.alreLinState,
                                        validationResult = validCard.unexpectedInputHint)
                                analytics.get().trigger(unexpectedInputIdEvent)

                                val hint = validCard.unexpectedInputHint
                                // The card is saved with the hint only when the user confirms in
                                // the dialog, and the captured newState is saved rather than later
                                // edits.
                                view.showMalformedCardDialog(validCard.unexpectedInputHint, card.input_id) { persistCard(hint, onlyPersistIfExpectedInput, newState) }
                            }
                        }
                    }
                }, { Logger.error(it) })

        // Added to the bind disposables, so unbind drops a result that arrives after the screen is
        // unbound.
        uiBindingDisposables.add(disposable)
    }

    /**
     * Checks both fields before returning, so both errors can show at once; returns true when at
     * least one is missing.
     */
    private fun ensuresRequiredFieldsAreSet(newState: State): Boolean {
        val provider = newState.provider
        val card = newState.card

        var hasAnyEmpty = false

        // Only a custom provider needs a typed name; a predefined provider brings its own.
        if (provider.isCustom() && TextUtils.isEmpty(provider.getName())) {
            view.showStoreNameRequiredError()
            hasAnyEmpty = true
        }

        if (TextUtils.isEmpty(card.input_id)) {
            view.showInputIdRequiredError()
            hasAnyEmpty = true
        }

        return hasAnyEmpty
    }

    private fun persistCard(hint: UnexpectedInputHint?, onlyPersistIfExpectedInput: Boolean, newState: State) {
        // The provider is written before the card save is started.
        persistCurrentProvider(newState)

        val card = cardIdentity.withData(newState.card)

        persistedTheCard = true
        // This subscription is not added to uiBindingDisposables, so unbind does not cancel it.
        loyaltyCardService.get().persist(card)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cardPojo ->
                    run {
                        // A new card opens its detail screen and sends an added event; an edited
                        // card may log out of points instead.
                        if (editingANewCard) {
                            analytics.get().trigger(StoreCardAddedEvent(
                                    card = cardPojo,
                                    pointsState = cardAnalyticsProperties.pointsState,
                                    alreLinState = cardAnalyticsProperties.alreLinState,
                                    pointsOnSave = null))
                            view.displayCard(cardPojo.loyaltyCard.path)
                        } else {
                            logOutPointsOnInputChanged(card, cardPojo)
                        }

                        // Runs only after a successful save; on error only a log entry is written.
                        view.close()
                    }
                }, { Logger.error(it) })
    }

    private fun logOutPointsOnInputChanged(card: SyncedData<LoyaltyCard>, cardPojo: LoyaltyCardPlus) {
        // Only number, format or provider changes count, so a label change alone keeps points
        // logged in. Example: changing id "123" to "124" logs out, renaming the label does not.
        val barcodeFormatChanged = initialCard.input_barcode_format != card.data.input_barcode_format
        val inputIdChanged = initialCard.input_id != card.data.input_id
        val providerChanged = initialCard.input_provider_reference != card.data.input_provider_reference

        if (barcodeFormatChanged || inputIdChanged || providerChanged) {
            pointsAPIService.get().logoutPoints(cardPojo)
        }
    }

    private fun persistCurrentProvider(newState: State) {
        val provider = newState.provider

        when (provider) {
            is WrappedProvider.PredefinedProvider -> {
                // no need to persist anything here
            }
            is WrappedProvider.CustomProvider -> {
                val logoBitmap: Bitmap? = newState.updatedCustomProviderLogo
                // A logo is written only if the user picked one on this screen, while the provider
                // itself is updated on every save.
                if (logoBitmap != null) {
                    logoService.persistLogo(newState.provider, logoBitmap)
                }
                Logger.info("EditCardPresenter: persisting provider: " + newState.provider.getName())
                providerManager.update(newState.provider as WrappedProvider.CustomProvider)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun onFinish() {
        if (!persistedTheCard) {
            // Sends a cancellation only when no save was started during this screen.
            analytics.get().trigger(ManualInputCancelledEvent(state.value!!.provider))
        }
    }

    fun restoreState(state: Bundle) {
        // Must run before bind, so a restored false overrides the true set in init and the scanner
        // does not reopen.
        initiallyRedirectToScanner = state.getBoolean("initiallyRedirectToScanner")
    }

    fun saveState(state: Bundle) {
        state.putBoolean("initiallyRedirectToScanner", initiallyRedirectToScanner)
    }

    fun scanBarcodeClicked() {
        Logger.info("EditCardPresenter: scanBarcode clicked")

        view.startScanner(initialProvider, EditCardView.ScanRequestType.MANUAL_SCAN)
    }


    fun scannerCanceled(scanRequestType: EditCardView.ScanRequestType, cancelMode: EditCardView.ScanCancelMode, durationInMillis: Long) {
        val provider = state.value!!.provider

        // Other cancel modes send no event.
        if (cancelMode == EditCardView.ScanCancelMode.MANUAL_INPUT) {
            analytics.get().trigger(ScannerManualInputClickedEvent(provider, durationInMillis))
        } else if (cancelMode == EditCardView.ScanCancelMode.BACK) {
            analytics.get().trigger(ScannerCancelClickedEvent(provider, durationInMillis))
        }
    }

    fun scannerDone(scanFormat: BarcodeFormat, scanResult: String, requestType: EditCardView.ScanRequestType, durationInMillis: Long) {
        // Blocks on the region feed to get the enabled regions for the leading-zero decision.
        val enabledRegions = regionsService.get().getRegionStateFeed().firstOrError().blockingGet().enabledRegions
        val showLeadingZero = cardProcessor.get().determineShowLeadingZero(state.value!!.provider, scanFormat, enabledRegions)
        val scan = BarcodeScan(format = scanFormat, content = scanResult, showLeadingZero = showLeadingZero)
        // Pushing the scan triggers the combined input feed again with the new scan.
        lastScanResult.onNext(Optional.of(scan))
        // The scan is applied to initialCard, not to the current State's card.
        var card = initialCard.applyBarcodeScan(scan)
        // Setting the shown text to the scan's visible id makes applyManualInputIdInput keep the
        // scan; example: content "123" with a leading zero is shown as "0123".
        view.setInputId(visibleInputId(card))

        val newState = state.value!!.copy(card = card)
        val (card1, provider, _) = newState

        analytics.get().trigger(ScannerScannedEvent(provider, durationInMillis))

        // Only the first scan for a predefined provider saves automatically, and only when the
        // processor reports no unexpected number.
        if (requestType == EditCardView.ScanRequestType.INITIAL_SCAN && !provider.isCustom()) {
            validateAndPersist(true, newState)
        }

        // track when just a rescan occurs.
        if (requestType == EditCardView.ScanRequestType.MANUAL_SCAN) {
            analytics.get().trigger(CardRescannedEvent(
                    provider = provider,
                    inputIdFormat = card1.input_barcode_format,
                    inputId = card1.input_id,
                    label = card1.label,
                    hasCardPics = cardAnalyticsProperties.hasCardPics,
                    note = cardAnalyticsProperties.note,
                    inputType = card1.input_type,
                    pointsState = cardAnalyticsProperties.pointsState,
                    alreLinState = cardAnalyticsProperties.alreLinState))
        }
    }

    fun storeIconChanged(providerLogo: Bitmap) {
        Logger.info("EditCardPresenter: providerLogoChanged: >")
        // The banner feed then shows this bitmap in the current provider's style; it is written
        // only on save.
        state.onNext(state.value!!.copy(updatedCustomProviderLogo = providerLogo))
    }

    fun suggestedStoreClicked(provider: WrappedProvider) {
        // When this is a predefined provider, determineCurrentProvider returns it for any name
        // typed later, and the store name input is hidden.
        this.initialProvider = provider

        val newState = state.value!!.copy(provider = provider)

        state.onNext(newState)

        // The new name also flows through the store name feed, so the input feed recomputes the
        // card for this provider.
        view.setStoreName(initialProvider.getName())
    }

    private fun isDeviceSupportingBarcodeScanning(): Boolean {
        // Scanning needs a camera with autofocus, and one device model is excluded by name.
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS) && !(Build.MODEL == "GT-S5830i")
    }

    private fun visibleInputId(card: LoyaltyCard): String {
        // Example: id "123" with show_leading_zero true shows "0123", while false or null shows
        // "123"; the stored id never contains the added zero.
        return if (card.show_leading_zero == true) "0" + card.input_id else card.input_id
    }

    private fun restoreScannedBarcode(card: LoyaltyCard): Optional<BarcodeScan> {
        val format = card.input_barcode_format
        // A stored barcode format marks the card as scanned, so its id counts as the current scan
        // until the user types a different number; a card without a format starts with no scan.
        val barcodeScan = if (format != null) BarcodeScan(format, card.input_id, card.show_leading_zero) else null
        return Optional.ofNullable(barcodeScan)
    }

    private fun LoyaltyCard.applyBarcodeScan(scan: BarcodeScan?): LoyaltyCard {
        if (scan != null) {
            val (format, content, showLeadingZero) = scan
            return copy(input_barcode_format = format,
                    input_id = content,
                    input_type = LoyaltyCardInputType.BARCODE_SCANNER,
                    show_leading_zero = showLeadingZero)
        } else {
            return this
        }
    }

    private fun LoyaltyCard.applyManualInputIdInput(inputId: String): LoyaltyCard {
        // Compares against the shown text, including any leading zero, so unchanged text never
        // discards a scan.
        return if (visibleInputId(this) == inputId) {
            this
        } else {
            // Any edit turns the card into manual input and drops the barcode format and the
            // leading-zero flag.
            copy(input_barcode_format = null,
                    input_id = inputId,
                    input_type = LoyaltyCardInputType.MANUAL,
                    show_leading_zero = null)
        }
    }

    private fun LoyaltyCard.applyLabelInput(label: String): LoyaltyCard {
        return copy(label = label)
    }

    private fun LoyaltyCard.applyProvider(provider: WrappedProvider): LoyaltyCard {
        // The card always points at the provider in the current State, which may be a preset found
        // by name.
        return copy(input_provider_reference = SyncObjectReference(provider.identity().toRawPath()))
    }

    private fun generateDefaultLabelForNewCard(provider: WrappedProvider): String? {
        // Blocks on the first list of all cards and keeps the labels of cards with the same
        // provider identity; unlabeled cards still count, so a single card without a label already
        // leads to "2".
        val labelsOfCardsForThisProvider: List<String?> = loyaltyCardService.get().getAll().firstOrError()
                .map { cards -> cards.filter { it.provider.identity() == provider.identity() } }
                .map { cards -> cards.map { it.loyaltyCard.data.label } }
                .blockingGet()
        // If the user has no card of this provider, the new card gets no label. Otherwise it gets
        // the first free number from 2 upward. Example: existing labels "2" and "Work" give "3".
        if (labelsOfCardsForThisProvider.size == 0) return null
        // The sequence is endless, but the list of taken labels is finite, so first always finds a
        // free label.
        return context.sequenceOfPossibleLabels().filter { it !in labelsOfCardsForThisProvider }.first()
    }

    // endless candidate labels for a further card of the same provider
    private fun Context.sequenceOfPossibleLabels(): Sequence<String> = sequence {
        var number = 2
        while (true) {
            yield(number.toString())
            number++
        }
    }
}

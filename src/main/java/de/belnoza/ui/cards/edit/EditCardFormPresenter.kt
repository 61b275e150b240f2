package de.belnoza.ui.cards.edit

import analytics.events.ScannerCancelClickedEvent
import analytics.events.ScannerManualInputClickedEvent
import analytics.events.UnexpectedInputIdEvent
import analytics.events.ReportableEvent
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import app.alrelin.AlreLinState
import app.barcode.BarcodeFormatter
import app.cards.edit.EditCardInputsStateHolder
import app.cardtypes.provider.ProviderRepository
import app.cardtypes.provider.ProviderRepositoryImpl
import app.injection.AppComponent
import app.logging.Logger2
import app.logo.LogoCache
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import app.model.BarcodeFormat
import app.model.LoyaltyCard
import app.model.LoyaltyCardInputType
import app.model.LoyaltyProviderInputType
import app.model.SyncObjectReference
import app.region.RegionRepository
import app.result.ScanResult
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.tracking.AnalyticsReporter
import app.tracking.EventSink
import barcode3.CardProcessor
import common.monad.Option
import dagger.Lazy
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.cards.edit.CardEditView.CancelMode
import de.belnoza.ui.cards.edit.CardEditView.ScanMode
import dto.json.ProviderCodecs
import dto.json.ResourceProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Provider
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.reactive.asFlow
import points.PointsService
import points.PointsState

/**
 * The presenter of EditCardActivity: the card being added or edited, the provider it belongs to and
 * the logo, kept in [stateRelay]; the form's texts live in [inputs]. In NEW_CARD mode the path names
 * the provider, in EDIT_CARD mode the card. (EditCardPresenter.kt holds the presenter of the older
 * bind(view) screen, which stays out of the build.)
 */
class EditCardPresenter(
    val mode: Mode,
    resourcePath: ResourcePath,
    savedInstanceState: Bundle?
) {

    enum class Mode { NEW_CARD, EDIT_CARD }

    /**
     * logo stays null until the user picks one for a custom provider; then it overrides the logo
     * service.
     */
    data class State(val card: LoyaltyCard, val provider: ResourceProvider, val logo: Bitmap?)

    data class ScannedInput(val barcodeFormat: BarcodeFormat, val barcode: String, val showLeadingZero: Boolean?)

    /**
     * What the analytics events tell about the card besides its input. hasCardPic is null when it is
     * not known.
     */
    data class FormState(
        val hasCardPic: Boolean?,
        val cardNotes: String?,
        val pointsState: PointsState,
        val alreLinState: AlreLinState
    )

    lateinit var context: Context
    lateinit var loyaltyCardService: Lazy<LoyaltyCardService>
    lateinit var providerManager: ProviderRepository
    lateinit var logoService: LogoCache
    lateinit var regionsService: Lazy<RegionRepository>
    lateinit var cardProcessor: Lazy<CardProcessor>
    lateinit var barcodeFormatter: BarcodeFormatter
    lateinit var pointsService: Lazy<PointsService>
    lateinit var syncStore: Lazy<SyncedDataStoreApi>
    lateinit var eventSinkProvider: Provider<EventSink>

    lateinit var view: CardEditView

    val disposables = CompositeDisposable()

    private val cardPath: ResourcePath

    /**
     * The card as it was when the screen opened; every form change is applied to this one afresh.
     */
    val card: LoyaltyCard
    var selectedProvider: ResourceProvider
    val formState: FormState

    /**
     * Set once a save has started, so finishing the screen is no longer a cancelled input.
     */
    var isDismissed = false

    /**
     * True only for a new card whose provider uses the scanner; kept in the saved state so a
     * recreated screen does not open the scanner again.
     */
    var redirectToScanner: Boolean

    val initialStoreName: String? = savedInstanceState?.getString("initial_store_name")
    val initialLabel: String? = savedInstanceState?.getString("initial_description")
    val initialCardNumber: String? = savedInstanceState?.getString("initial_card_number")

    val stateRelay: BehaviorSubject<State>
    val scanResultSubject: BehaviorSubject<Option<ScannedInput>>
    val inputs: EditCardInputsStateHolder

    init {
        AppComponent.instance.inject(this)

        if (mode == Mode.EDIT_CARD) {
            // These lookups block the calling thread.
            val cardPlus = loyaltyCardService.get().observeCard(resourcePath).blockingFirst()
            cardPath = cardPlus.loyaltyCard.path
            card = cardPlus.loyaltyCard.data
            selectedProvider = cardPlus.provider
            formState = FormState(
                null,
                cardPlus.note,
                pointsService.get().getState(cardPlus).blockingFirst(),
                AlreLinState.NotAvailable
            )
        } else {
            val provider = providerManager.observeProviderByPath(resourcePath).blockingFirst().getOrNull()!!
            // The new card gets its path now; nothing is stored until it is saved.
            cardPath = loyaltyCardService.get().newCardPath()
            card = LoyaltyCard(
                inputBarcodeFormat = null,
                inputId = "",
                inputProviderReference = SyncObjectReference(provider.resourcePath.asString()),
                inputType = LoyaltyCardInputType.ManualInput,
                label = defaultLabelForNewCard(provider)
            )
            selectedProvider = provider
            formState = FormState(false, null, PointsState.Unavailable, AlreLinState.NotAvailable)
        }

        stateRelay = BehaviorSubject.createDefault(State(card, selectedProvider, null))
        // The barcode already stored on the card counts as the last scan.
        scanResultSubject = BehaviorSubject.createDefault(restoreScannedInput(card))
        redirectToScanner = savedInstanceState?.getBoolean("initiallyRedirectToScanner")
            ?: (mode == Mode.NEW_CARD && usesScanner(selectedProvider))

        val states = stateRelay.toFlowable(BackpressureStrategy.LATEST)
        inputs = EditCardInputsStateHolder(
            storeVisibleFlow = flowOf(selectedProvider is ResourceProvider.CustomProvider),
            descriptionVisibleFlow = states.switchMap { labelInputVisible(it) }.distinctUntilChanged().asFlow(),
            scanVisibleFlow = flowOf(isDeviceSupportingBarcodeScanning()),
            formatsFlow = states.map { barcodeFormatter.listFormats(it.provider).orEmpty() }.asFlow(),
            store = initialStoreName ?: "",
            description = initialLabel ?: "",
            cardNumber = initialCardNumber ?: ""
        )
    }

    /**
     * The provider for a typed store name: a predefined provider stays; a custom one becomes the
     * predefined provider of that name, if there is one, else takes the name.
     */
    fun formatResultObservable(storeName: String): Flowable<ResourceProvider> =
        when (val provider = selectedProvider) {
            is ResourceProvider.PredefinedProvider -> Flowable.just(provider)
            is ResourceProvider.CustomProvider -> presets().take(1)
                .map { presets ->
                    presets.firstOrNull { it.name.equals(storeName.trim(), ignoreCase = true) }
                        ?: ResourceProvider.CustomProvider(
                            SyncedData(provider.provider.path, provider.provider.data.copy(name = storeName))
                        )
                }
                .subscribeOn(Schedulers.io())
        }

    /**
     * The card rebuilt from [card]: a scan first, then a typed number that differs from the shown one
     * (manual input, no format), then the label and the provider.
     */
    fun applyFormChanges(scanResult: Option<ScannedInput>, provider: ResourceProvider, inputId: String, label: String): State {
        var newCard = card
        scanResult.value?.let {
            newCard = newCard.copy(
                inputBarcodeFormat = it.barcodeFormat,
                inputId = it.barcode,
                inputType = LoyaltyCardInputType.BarcodeScannerInput,
                showLeadingZero = it.showLeadingZero
            )
        }
        if (inputId != visibleInputId(newCard)) {
            newCard = newCard.copy(
                inputBarcodeFormat = null,
                inputId = inputId,
                inputType = LoyaltyCardInputType.ManualInput,
                showLeadingZero = null
            )
        }
        newCard = newCard.copy(
            label = label,
            inputProviderReference = SyncObjectReference(provider.resourcePath.asString())
        )
        return stateRelay.value!!.copy(card = newCard, provider = provider)
    }

    /**
     * Predefined providers whose names match a custom store name of at least three characters,
     * those of the user's enabled regions first.
     */
    fun loadRegionProviders(state: State): Flowable<List<ResourceProvider.PredefinedProvider>> {
        val provider = state.provider
        if (provider !is ResourceProvider.CustomProvider || provider.name.length < 3) {
            return Flowable.just(emptyList())
        }
        val query = provider.name.trim()
        return Flowable.combineLatest(
            regionsService.get().observeState().map { it.enabledRegions },
            presets().map { presets ->
                presets.filter { preset ->
                    preset.name.contains(query, ignoreCase = true) ||
                        preset.providerData.commonSearchTerms.any { it.contains(query, ignoreCase = true) }
                }
            }
        ) { regions, matches ->
            matches.sortedByDescending { preset -> preset.providerData.regions.any { it in regions } }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * A logo picked by the user wins; otherwise the provider's logo from the logo service.
     */
    fun loadLogos(state: State): Flowable<Option<Bitmap>> {
        val logo = state.logo
        return if (logo != null) {
            Flowable.just(Option.Some(logo))
        } else {
            logoService.loadLogo(state.provider).map { Option.ofNullable(it) }.subscribeOn(Schedulers.io())
        }
    }

    fun save() {
        Logger2.info("EditCardPresenter: done clicked")
        validateAndPersist(false, stateRelay.value!!)
    }

    fun scanAgain() {
        Logger2.info("EditCardPresenter: scanBarcode clicked")
        view.startScanner(selectedProvider, ScanMode.MANUAL_SCAN)
    }

    /**
     * Saves the state when its input is as expected. Unless onlyPersistIfExpectedInput, an
     * unexpected input asks the user whether to save it anyway.
     */
    fun applyState(onlyPersistIfExpectedInput: Boolean, newState: State) {
        validateAndPersist(onlyPersistIfExpectedInput, newState)
    }

    private fun validateAndPersist(onlyPersistIfExpectedInput: Boolean, newState: State) {
        val newCard = newState.card
        if (newCard.inputId.isEmpty()) {
            Logger2.w("EditCardPresenter: card number missing. Not starting validation.")
            return
        }
        disposables.add(
            regionsService.get().observeState().firstOrError()
                .map { state -> state.enabledRegions.mapTo(HashSet()) { it.code } }
                .flatMap { regions ->
                    cardProcessor.get().resolve(
                        newState.provider,
                        newCard.inputId,
                        newCard.inputBarcodeFormat,
                        newCard.showLeadingZero,
                        regions
                    ).firstOrError()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result) {
                        is ScanResult.Empty -> Logger2.w("EditCardPresenter: card number missing")
                        is ScanResult.Success -> {
                            val hint = result.unexpectedInputHint
                            if (hint == null) {
                                persist(newState)
                            } else if (!onlyPersistIfExpectedInput) {
                                eventSinkProvider.get().dispatch(
                                    UnexpectedInputIdEvent(
                                        loyaltyCard = newCard,
                                        barcode = result.barcode,
                                        barcodeId = barcodescan.FormattedNumber(result.barcodeId.raw, result.barcodeId.formatted),
                                        customerId = result.customerId?.let { barcodescan.FormattedNumber(it.raw, it.formatted) },
                                        cardTypeIdentity = result.cardTypeIdentity,
                                        badFormatError = hint,
                                        hasCardPic = formState.hasCardPic,
                                        cardNotes = formState.cardNotes,
                                        provider = newState.provider.toEventProvider(),
                                        pointsState = formState.pointsState,
                                        alreLinState = formState.alreLinState
                                    )
                                )
                                view.showBadFormat(hint, newCard.inputId, PersistStateAction(this, newState))
                            }
                        }
                    }
                }, { Logger2.error(it, "EditCardPresenter: validate and persist failed") })
        )
    }

    /**
     * Stores the custom provider (and its picked logo) and then the card. A new card opens in the
     * card detail before this screen closes.
     */
    fun persist(state: State) {
        val provider = state.provider
        if (provider is ResourceProvider.CustomProvider) {
            state.logo?.let { logoService.saveLogo(provider, it) }
            Logger2.info("EditCardPresenter: persisting provider: " + provider.name)
            syncStore.get().save(provider.provider, ProviderCodecs.LOYALTY_CARD_CUSTOM_PROVIDERS)
        }
        isDismissed = true
        disposables.add(
            loyaltyCardService.get().addCard(SyncedData(cardPath, state.card))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cardPlus ->
                    if (mode == Mode.NEW_CARD) {
                        eventSinkProvider.get().dispatch(CardAddedEvent(cardPlus, formState.pointsState, formState.alreLinState))
                        view.openCardDetail(cardPlus.loyaltyCard.path)
                    } else {
                        // Points are logged out only when format, number or provider changed.
                        if (card.inputBarcodeFormat != state.card.inputBarcodeFormat ||
                            card.inputId != state.card.inputId ||
                            card.inputProviderReference != state.card.inputProviderReference
                        ) {
                            pointsService.get().logout(cardPlus)
                        }
                    }
                    view.close()
                }, { Logger2.error(it, "EditCardPresenter: persist card error") })
        )
    }

    fun onScanCancelled(cancelMode: CancelMode, durationMillis: Long) {
        val provider = stateRelay.value!!.provider.toEventProvider()
        when (cancelMode) {
            CancelMode.MANUAL_INPUT -> eventSinkProvider.get().dispatch(ScannerManualInputClickedEvent(provider, durationMillis))
            CancelMode.BACK -> eventSinkProvider.get().dispatch(ScannerCancelClickedEvent(provider, durationMillis))
            else -> Unit
        }
    }

    /**
     * Whether the card's label field is shown: when the card has a label or the user has a card of
     * this provider already.
     */
    private fun labelInputVisible(state: State): Flowable<Boolean> =
        if (!state.card.label.isNullOrBlank()) {
            Flowable.just(true)
        } else {
            loyaltyCardService.get().observeCardsForProvider(state.provider)
                .map { cards -> cards.any { it.loyaltyCard.path != cardPath } }
                .subscribeOn(Schedulers.io())
        }

    private fun presets(): Flowable<List<ResourceProvider.PredefinedProvider>> =
        syncStore.get().loadCollection(
            CollectionPath(ProviderRepositoryImpl.PRESET_PROVIDERS),
            ProviderCodecs.LOYALTY_CARD_PROVIDERS
        ).map { list -> list.map { ResourceProvider.PredefinedProvider(SyncedData(it.path, it.data)) } }

    private fun usesScanner(provider: ResourceProvider): Boolean = when (provider) {
        is ResourceProvider.PredefinedProvider -> provider.providerData.inputType == LoyaltyProviderInputType.BarcodeScanner2
        is ResourceProvider.CustomProvider -> true
    }

    /**
     * Scanning needs an autofocus camera; one device model is left out although it reports one.
     */
    private fun isDeviceSupportingBarcodeScanning(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS) && Build.MODEL != "GT-S5830i"

    /**
     * No label when the user has no card of this provider; else the first free number from 2 up:
     * labels "2" and "Work" give "3".
     */
    private fun defaultLabelForNewCard(provider: ResourceProvider): String? {
        val labels = loyaltyCardService.get().observeCardsForProvider(provider).blockingFirst()
            .map { it.loyaltyCard.data.label }
        if (labels.isEmpty()) return null
        return generateSequence(2) { it + 1 }.map { it.toString() }.first { it !in labels }
    }

    private fun restoreScannedInput(card: LoyaltyCard): Option<ScannedInput> {
        val format = card.inputBarcodeFormat
        return Option.ofNullable(format?.let { ScannedInput(it, card.inputId, card.showLeadingZero) })
    }

    /**
     * The new card, for the analytics reporters.
     */
    private class CardAddedEvent(
        val card: LoyaltyCardPlus,
        val pointsState: PointsState,
        val alreLinState: AlreLinState
    ) : ReportableEvent {
        override fun report(reporter: AnalyticsReporter) = reporter.onCardAdded(card, pointsState, alreLinState, null)
    }

    companion object {
        /**
         * The number as the form shows it: with its leading zero when the card has one, so "123"
         * with showLeadingZero shows as "0123".
         */
        fun visibleInputId(card: LoyaltyCard): String =
            if (card.showLeadingZero == true) "0" + card.inputId else card.inputId

        /**
         * Whether a scanned UPC-A number is shown (and processed as EAN-13) with a leading zero:
         * when the provider's default format is EAN-13, or it has no UPC-A default and only Italy
         * (with or without airlines) is enabled. Null for any other format.
         */
        fun showLeadingZero(provider: ResourceProvider, format: BarcodeFormat?, enabledRegions: Set<String>): Boolean? {
            if (format != BarcodeFormat.UpcAFormat.instance) return null
            val defaultFormat = (provider as? ResourceProvider.PredefinedProvider)?.providerData?.defaultBarcodeFormat
            return when {
                defaultFormat == BarcodeFormat.Ean13Format.instance -> true
                defaultFormat == BarcodeFormat.UpcAFormat.instance -> false
                enabledRegions == setOf("IT") || enabledRegions == setOf("IT", "AIRLINE") -> true
                else -> false
            }
        }
    }
}

/**
 * The same provider in the form the analytics events take.
 */
internal fun ResourceProvider.toEventProvider(): app.sync.resources.ResourceProvider = when (this) {
    is ResourceProvider.PredefinedProvider ->
        app.sync.resources.ResourceProvider.PredefinedProvider(sync.SyncedData(provider.path, provider.data))
    is ResourceProvider.CustomProvider ->
        app.sync.resources.ResourceProvider.CustomProvider(sync.SyncedData(provider.path, provider.data))
}

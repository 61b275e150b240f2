package de.belnoza.ui.cards.detail

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.selvevio.SelveVioRepository
import app.cards.detail.CardDetailsExtractor
import app.cards.detail.PicturePairCombiner
import app.cardshare.CardSharingService
import cardstates.PointsCouponCombiner
import app.alrelin.AlreLinService
import wh.CertificateDecoder
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import de.belnoza.syncclient.path.ResourcePath
import analytics.events.AppStartedEvent
import analytics.events.CardDisplayedEvent
import analytics.events.PermissionHintShownEventV1
import app.mapping.PermissionRequestTrigger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiPredicate
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function8
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import location.LocationService
import logging.logDebug
import logging.logError
import logging.logWarn
import priderel.LoyaltyCardService
import common.monad.Option
import navigation.CardDetailArgs
import navigation.CardDetailOptions
import notifications.NotificationSource
import app.offers2.OfferService
import org.reactivestreams.Publisher
import paths.SyncPath
import app.permissions.AppStatusProvider
import app.card.pictures.LoyaltyCardPictureStore
import platform.AppType
import points.PointsService
import sharing.CardDetailMapper
import snooze.SnoozeService
import store.info.StoreInfoRepository
import app.tracking.EventSink
import app.usage.UsageTrackingService

/**
 * Merges eight per-card feeds into one view state for the screen. It reports the card as displayed
 * once, on the first distinct state.
 */
@HiltViewModel(assistedFactory = CardDetailViewModel.CardDetailViewModelFactory::class)
class CardDetailViewModel @AssistedInject constructor(
    val analytics: Lazy<EventSink>,
    val selveVioService: SelveVioRepository,
    val alreLinService: Lazy<AlreLinService>,
    val cardPicService: Lazy<LoyaltyCardPictureStore>,
    val cardShareService: Lazy<CardSharingService>,
    val locationService: Lazy<LocationService>,
    val offerService: Lazy<OfferService>,
    val permissionService: Lazy<AppStatusProvider>,
    val pointsAPIService: Lazy<PointsService>,
    val pointsService: Lazy<PointsService>,
    val storeCardService: Lazy<LoyaltyCardService>,
    val storeInfoService: Lazy<StoreInfoRepository>,
    val usageTrackingService: Lazy<UsageTrackingService>,
    val loyaltyCardService: Lazy<LoyaltyCardService>,
    val covidCertificateService: Lazy<CertificateDecoder>,
    val snoozeService: Lazy<SnoozeService>,
    @Assisted cardPath: String,
    @Assisted val openSource: CardDetailArgs?,
    @Assisted val openSourceDetail: CardDetailOptions?,

    ) : BaseViewModel<CardDetailAction, CardDetailViewState>() {

    override val uiStates: LiveData<CardDetailViewState>

    /**
     * Throws ClassCastException when cardPath parses to any other SyncPath kind, so construction
     * fails for non-resource paths.
     */
    val cardIdentity = SyncPath.SyncPathFactory.parse(cardPath) as ResourcePath

    /**
     * Keeps the report to one per view model. toLiveData resubscribes each time the LiveData
     * becomes active again, and the first state of each subscription reaches doOnNext.
     */
    private var cardDisplayReported = false
    val compositeDisposable = CompositeDisposable()
    val entries = mutableMapOf<Any, Any>()
    var disposable: Disposable? = null

    init {

        val cardInfo = loyaltyCardService.get().observeCard(cardIdentity)
            .map(CardOptionMapper(this))

        // Starting with None lets combineLatest emit before coupons arrive. onErrorReturn turns a
        // failure into a fallback value instead of ending the combined feed.
        val coupons = loyaltyCardService.get().observeCard(cardIdentity)
            .switchMap(VisitSessionCountFlow(this))
            .onErrorReturn(RelaxedMigrationFlow)
            .startWithItem(Option.None)

        // Same shape as coupons: the None start and the error fallback keep points from blocking
        // or ending the combined state.
        val points = loyaltyCardService.get().observeCard(cardIdentity)
            .switchMap(PointsOptionMapper(this))
            .onErrorReturn(PointsErrorHandler)
            .startWithItem(Option.None)

        // distinctUntilChanged on the extracted details means switchMap restarts the offers lookup
        // only when those details change, not on every card emission.
        val offers = loyaltyCardService.get().observeCard(cardIdentity).map(CardDetailsExtractor).distinctUntilChanged()
            .switchMap(ProviderOptionMapper(this))
            .startWithItem(Option.None)

        // Same None start and error fallback as coupons and points, so a failing stores lookup
        // leaves the rest of the screen updating.
        val stores = loyaltyCardService.get().observeCard(cardIdentity)
            .switchMap(PermissionCheckMapper(this))
            .onErrorReturn(StoresFeedErrorHandler)
            .startWithItem(Option.None)

        // A single constant item. combineLatest keeps using it after this source completes.
        val notes = Flowable.just(
            CardDetailViewState.NotesItemState(::notesClicked)
        )

        // Emits a new photo state whenever either picture feed emits, once both have emitted at
        // least once.
        val cardPhotos = Flowable.combineLatest(
            cardPicService.get().loadFrontPicture(cardIdentity),
            cardPicService.get().loadBackPicture(cardIdentity),
            PicturePairCombiner
        ).map(CardPhotosStateMapper(this))

        val cardSharingAllowed = loyaltyCardService.get().observeCard(cardIdentity).map(CardDetailMapper(this))

        // No state is emitted until all eight sources have produced a value. cardInfo, cardPhotos
        // and cardSharingAllowed have no start item, so they gate the first state.
        val feeds: Flowable<CardDetailViewState> = Flowable.combineLatest(
            cardInfo,
            coupons,
            points,
            offers,
            stores,
            notes,
            cardPhotos,
            cardSharingAllowed,
            ViewStateCombiner
        )

        // Equal consecutive states are dropped before the display check, so the report fires on
        // the first state that reaches the screen.
        val subscribe = feeds
            .distinctUntilChanged(ViewStateComparator)
            .doOnNext {
                // The flag is set before launching, so later states in the same view model never
                // start a second report. This runs on the emitting thread, not the main thread,
                // because observeOn comes later.
                if (!cardDisplayReported) {
                    cardDisplayReported = true
                    viewModelScope.launch(Dispatchers.Default) {
                        reportCardDisplayed()
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // On any error the feed completes empty after logging, so the LiveData keeps the last
        // state it received.
        val observeOn = subscribe.onErrorResumeNext(PreviewFeedErrorHandler())
        // Disposal of the upstream chain runs on the computation scheduler, not on the thread that
        // cancels it.
        val subscribeOn = observeOn.unsubscribeOn(Schedulers.computation())


        // The LiveData subscribes while it has active observers and cancels when it has none. This
        // subscription is not held in compositeDisposable.
        uiStates = subscribeOn.toLiveData()
    }

    /**
     * Reads one card snapshot and dispatches display analytics. After 300 ms it tracks usage, then
     * resets the card assistant. It runs in viewModelScope, so clearing the view model cancels it,
     * including during the delay. If tracking fails, await throws and the reset is skipped.
     */
    suspend fun reportCardDisplayed() {
        val cardService = loyaltyCardService.get()
        val pointsApi = pointsAPIService.get()
        val couponService = alreLinService.get()

        // firstOrError fails if the card feed completes without emitting; await then throws out of
        // this function.
        val cardStateL = cardService.observeCard(cardIdentity)
            .firstOrError()
            .map(PointsCouponCombiner(pointsApi, couponService))
            .await()

        // without a card nothing is reported or tracked
        val (card, pointsState, couponState) = cardStateL.value ?: return

        val source = AppType.PHONE_APP

        // Without an open source only an error is logged, and the rest of the function still runs.
        if (openSource != null) {
            analytics.get().dispatch(
                CardDisplayedEvent(
                    card,
                    pointsState,
                    couponState,
                    openSource,
                    openSourceDetail,
                    source
                )
            )
        } else {
            logError(
                UninitializedPropertyAccessException(),
                "CardDetailViewModel, the property open via source is not set. The card displayed event is not reported"
            )
        }

        // Openings from inside the app. Any other source, including null, counts as an app start.
        val processAtCheckoutSources = listOf(
            CardDetailArgs.CARD_LIST,
            CardDetailArgs.ADD_CARD,
            CardDetailArgs.CARD_ASSISTANT,
            CardDetailArgs.OFFER,
            CardDetailArgs.PASS_IMPORT,
            CardDetailArgs.BRIDERA
        )

        // Example: a null openSource gives AppStartedEvent(PHONE_APP, null). An unlisted source
        // passes its analyticsName through NotificationSource.fromString.
        if (openSource !in processAtCheckoutSources) {
            analytics.get().dispatch(
                AppStartedEvent(
                    source,
                    openSource?.analyticsName?.let { NotificationSource.fromString(it) }
                )
            )
        }

        logDebug("CardDetailViewModel: card display analytics reported!")

        delay(300)

        usageTrackingService.get()
            .trackCardUsage(cardIdentity)
            .await()

        selveVioService.reset()

    }

    /**
     * Coroutines started by reportCardDisplayed are cancelled with viewModelScope, not here.
     */
    override fun onCleared() {
        logDebug("CardDetailViewModel: onCleared")

        compositeDisposable.dispose()
        disposable?.dispose()
    }

    fun notesClicked(view: View) {
        sendAction(CardDetailAction.OpenAction)
    }

    fun onFrontPhotoClicked(view: View) {
        sendAction(CardDetailAction.OpenCouponsDetail(view))
    }

    fun onBackPhotoClicked(view: View) {
        sendAction(CardDetailAction.OpenPointsDetail(view))
    }

    fun showFrontPic(view: View) {
        sendAction(CardDetailAction.OpenDisplayPicsActivity(view, true))
    }

    fun showTakeFrontPicPage(view: View) {
        sendAction(CardDetailAction.OpenTakePicsActivity(view, true))
    }

    fun showBackPic(view: View) {
        sendAction(CardDetailAction.OpenDisplayPicsActivity(view, false))
    }

    fun showTakeBackPicPage(view: View) {
        sendAction(CardDetailAction.OpenTakePicsActivity(view, false))
    }

    fun showNearbyStoresHint() {
        analytics.get().dispatch(PermissionHintShownEventV1(PermissionRequestTrigger.CARD_DETAIL_NEARBY_STORES_HINT))
    }

    fun showNotificationPermissionRequest() {
        analytics.get().dispatch(PermissionHintShownEventV1(PermissionRequestTrigger.CARD_DETAIL_NOTIFICATION_PERMISSION_REQUEST))
    }

    @AssistedFactory
    interface CardDetailViewModelFactory {
        fun create(
            cardPath: String,
            openSource: CardDetailArgs,
            openSourceDetail: CardDetailOptions
        ): CardDetailViewModel
    }



    /**
     * Returns true, which drops the new state, only when a == b. Otherwise it logs each field that
     * differs and lets the state through.
     */
    private object ViewStateComparator : BiPredicate<CardDetailViewState, CardDetailViewState> {
        override fun test(a: CardDetailViewState, b: CardDetailViewState): Boolean {
            return if (a == b) {
                logDebug("xyz ## same")
                true
            } else {
                logDebug("xyz ## changed")
                if (a.cardDisplayInfo != b.cardDisplayInfo) {
                    logDebug("xyz a.cardDisplayInfo ${a.cardDisplayInfo}")
                    logDebug("xyz b.cardDisplayInfo ${b.cardDisplayInfo}")
                }
                if (a.couponsItemState != b.couponsItemState) {
                    logDebug("xyz a.couponsItemState ${a.couponsItemState}")
                    logDebug("xyz b.couponsItemState ${b.couponsItemState}")
                }
                if (a.pointsItemState != b.pointsItemState) {
                    logDebug("xyz a.pointsItemState ${a.pointsItemState}")
                    logDebug("xyz b.pointsItemState ${b.pointsItemState}")
                }
                if (a.offersItemState != b.offersItemState) {
                    logDebug("xyz a.offersItemState ${a.offersItemState}")
                    logDebug("xyz b.offersItemState ${b.offersItemState}")
                }
                if (a.storesItemState != b.storesItemState) {
                    logDebug("xyz a.storesItemState ${a.storesItemState}")
                    logDebug("xyz b.storesItemState ${b.storesItemState}")
                }
                if (a.notesItemState != b.notesItemState) {
                    logDebug("xyz a.notesItemState ${a.notesItemState}")
                    logDebug("xyz b.notesItemState ${b.notesItemState}")
                }
                if (a.cardPhotosItemState != b.cardPhotosItemState) {
                    logDebug("xyz a.cardPhotosItemState ${a.cardPhotosItemState}")
                    logDebug("xyz b.cardPhotosItemState ${b.cardPhotosItemState}")

                }
                if (a.cardSharingAllowed != b.cardSharingAllowed) {
                    logDebug("xyz a.cardSharingAllowed ${a.cardSharingAllowed}")
                    logDebug("xyz b.cardSharingAllowed ${b.cardSharingAllowed}")
                }
                return false
            }

        }
    }

    /**
     * Unwraps each Option with value, so a None section becomes null in the view state. Notes,
     * photos and sharing are always present.
     */
    private object ViewStateCombiner :
        Function8<Option<CardDetailViewState.CardDisplayInfo>, Option<CardDetailViewState.CouponsItemState>, Option<CardDetailViewState.PointsItemState>, Option<CardDetailViewState.OffersItemState>, Option<CardDetailViewState.StoresItemState>, CardDetailViewState.NotesItemState, CardDetailViewState.CardPhotosItemState, Boolean, CardDetailViewState> {
        override fun apply(
            cardDisplayInfo: Option<CardDetailViewState.CardDisplayInfo>,
            couponItemState: Option<CardDetailViewState.CouponsItemState>,
            pointsItemState: Option<CardDetailViewState.PointsItemState>,
            offersItemState: Option<CardDetailViewState.OffersItemState>,
            storesItemState: Option<CardDetailViewState.StoresItemState>,
            notesItemState: CardDetailViewState.NotesItemState,
            cardPhotosItemState: CardDetailViewState.CardPhotosItemState,
            cardSharingAllowed: Boolean
        ): CardDetailViewState {
            logDebug("CardDetailViewModel: sending new view state")
            return CardDetailViewState(
                cardDisplayInfo.value,
                couponItemState.value,
                pointsItemState.value,
                offersItemState.value,
                storesItemState.value,
                notesItemState,
                cardPhotosItemState,
                cardSharingAllowed
            )
        }

    }

    /**
     * Logs the failure and completes the feed instead of passing the error on.
     */
    private class PreviewFeedErrorHandler : Function<Throwable, Publisher<CardDetailViewState>> {
        override fun apply(error: Throwable): Publisher<CardDetailViewState> {
            logError(error, "${CardDetailViewState::class.java} feed failed")
            logWarn("CardDetailViewModel: fetching preview items state feed error")
            return Flowable.empty()
        }
    }
}

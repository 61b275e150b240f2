/*
 * Builds the card detail screen's state by merging several reactive feeds of one loyalty card into
 * one CardDetailViewState exposed as LiveData. The feeds are the card itself, its coupons, points,
 * offers, nearby stores, notes, photos and share permission. A derived SheetState list drives the
 * sheet. The first distinct state starts a one-time coroutine that reports analytics and usage for
 * the displayed card. Click handlers turn view events into CardDetailUiAction values through
 * sendAction, and the share and redeem Rx chains are ended in onCleared. The mapper and consumer
 * classes are Rx functions that keep a reference to this view model to reach its services and
 * click handlers.
 */
package de.belnoza.ui.cards.detail

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import ui.mvi.BaseViewModel
import app.selvevio.SelveVioRepository
import app.cards.detail.CardDetailsExtractor
import app.cards.detail.PicturePairCombiner
import app.alrelin.AlreLinService
import wh.CertificateDecoder
import dagger.Lazy
import de.belnoza.syncclient.path.ResourcePath
import analytics.events.AppStartedEvent
import analytics.events.CardDetailDisplayedEvent
import analytics.events.PermissionHintShownEventV1
import app.events.permission.PermissionRequestTrigger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiPredicate
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function8
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import location.LocationService
import logging.logDebug
import logging.logError
import logging.logWarn
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import app.util.monad.Option
import carddetail.CardDetailArgs
import carddetail.CardDetailOptions
import notifications.NotificationSource
import app.offers2.OfferService
import org.reactivestreams.Publisher
import paths.SyncPath
import app.permissions.AppStatusProvider
import app.card.pictures.LoyaltyCardPictureStore
import apptype.AppType
import points.PointsService
import app.snooze.SnoozeService
import app.store.nearby.StoreInfoSource
import app.tracking.EventSink
import app.usage.UsageTrackingService
import account.AccountService
import android.net.Uri
import app.alrelin.AlreLinState
import app.asset.LocalizedText
import app.model.AlreLinUserCouponStateType
import de.belnoza.belnoza.R
import net.dalvetec.SyncApi
import java.time.Instant

/**
 * View model for one card, identified by cardPath; every service is Lazy, so it is created on its
 * first get() call, and the openSource values only change what reportCardDisplayed dispatches.
 */
class CardDetailViewModel(
    val analytics: Lazy<EventSink>,
    val selveVioService: SelveVioRepository,
    val alreLinService: Lazy<AlreLinService>,
    val cardPicService: Lazy<LoyaltyCardPictureStore>,
    val cardShareService: Lazy<app.cardshare.CardShareService>,
    val locationService: Lazy<LocationService>,
    val offerService: Lazy<OfferService>,
    val permissionService: Lazy<AppStatusProvider>,
    val pointsAPIService: Lazy<PointsService>,
    val pointsService: Lazy<PointsService>,
    val storeInfoService: Lazy<StoreInfoSource>,
    val usageTrackingService: Lazy<UsageTrackingService>,
    val loyaltyCardService: Lazy<LoyaltyCardService>,
    val covidCertificateService: Lazy<CertificateDecoder>,
    val snoozeService: Lazy<SnoozeService>,
    val accountService: Lazy<AccountService>,
    val exportService: Lazy<SyncApi>,
    cardPath: String,
    val openSource: CardDetailArgs?,
    val openSourceDetail: CardDetailOptions?,

    ) : BaseViewModel<CardDetailUiAction, CardDetailViewState>() {

    /**
     * Assigned once in init from the combined feeds; it holds the latest distinct view state.
     */
    override val uiStates: LiveData<CardDetailViewState>

    /**
     * The `as` cast throws ClassCastException during construction if the path parses to a SyncPath
     * that is not a ResourcePath.
     */
    val cardIdentity = SyncPath.Factory.parse(cardPath) as ResourcePath

    /**
     * Set on the first distinct state, so reportCardDisplayed runs at most once per view model
     * even when the LiveData resubscribes to the feeds.
     */
    private var cardDisplayReported = false
    val compositeDisposable = CompositeDisposable()
    val entries = mutableMapOf<Any, Any>()
    /**
     * Not assigned in this class; onCleared disposes it if it has been set.
     */
    var disposable: Disposable? = null

    /**
     * Subscriptions the activity starts on behalf of the view model (export, redeem); disposed in
     * onCleared.
     */
    val disposables = CompositeDisposable()

    /**
     * A running refresh; the activity disposes it when it pauses.
     */
    var refreshDisposable: Disposable? = null

    /**
     * Keys of sheet items whose impression was already reported while the screen is shown; the
     * activity clears it on every resume.
     */
    val trackedImpressions: MutableSet<Any> = mutableSetOf()

    /**
     * What the sheet shows: the present sections in screen order, and whether the redeem action is
     * offered (the card has activated coupons).
     */
    data class SheetState(val items: List<CardDetailViewState.ItemState>, val redeemVisible: Boolean)

    /**
     * Derived from uiStates, so it emits only while it has active observers and follows the same
     * updates in the same order.
     */
    val uiState: LiveData<SheetState>

    init {

        // Card header info; it has no start item, so no view state is built until the card has
        // emitted once.
        val cardInfo = loyaltyCardService.get().observeCard(cardIdentity)
            .map { Option.of(it) }
            .map(CardOptionMapper(this))

        // Each feed observes the card on its own. switchMap drops the previous card's coupon
        // stream when the card emits again, an error becomes a fallback value, and the None start
        // item lets combineLatest emit before coupons arrive.
        val coupons = loyaltyCardService.get().observeCard(cardIdentity)
            .map { Option.of(it) }
            .switchMap(CouponOptionMapper(this))
            .onErrorReturn(CouponErrorHandler.INSTANCE)
            .startWithItem(Option.None)

        // Same shape as coupons: an error or a points state that has not loaded yet leaves the
        // points section null instead of holding back the screen.
        val points = loyaltyCardService.get().observeCard(cardIdentity)
            .map { Option.of(it) }
            .switchMap(PointsOptionMapper(this))
            .onErrorReturn(PointsErrorHandler.INSTANCE)
            .startWithItem(Option.None)

        // distinctUntilChanged restarts the offers lookup only when the extracted value differs
        // from the last one; errors here are not replaced and reach PreviewFeedErrorHandler at the
        // end of the chain.
        val offers = loyaltyCardService.get().observeCard(cardIdentity).map(CardDetailsExtractor).distinctUntilChanged()
            .switchMap(ProviderOptionMapper(this))
            .startWithItem(Option.None)

        // Nearby stores go through PermissionCheckMapper; an error is replaced by the value from
        // StoresFeedErrorHandler.
        val stores = loyaltyCardService.get().observeCard(cardIdentity)
            .map { Option.of(it) }
            .switchMap(PermissionCheckMapper(this))
            .onErrorReturn(StoresFeedErrorHandler)
            .startWithItem(Option.None)

        // A single constant emission that carries the notes click reference.
        val notes = Flowable.just(
            CardDetailViewState.NotesItemState(::notesClicked)
        )

        // Front and back pictures are paired, so a new front picture re-emits together with the
        // latest back one, and both loads must emit once before any view state exists.
        val cardPhotos = Flowable.combineLatest(
            cardPicService.get().loadFrontPicture(cardIdentity),
            cardPicService.get().loadBackPicture(cardIdentity),
            PicturePairCombiner
        ).map(CardPhotosStateMapper(this))

        // Recomputed for every card emission from that card's provider.
        val cardSharingAllowed = loyaltyCardService.get().observeCard(cardIdentity).map { card -> cardShareService.get().canShare(card.provider) }

        // combineLatest emits only after each of the eight sources has emitted, so the first state
        // waits for the card, both pictures and the share flag, while the others start as None.
        // The order of the sources must match the parameter order of ViewStateCombiner.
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

        // distinctUntilChanged with ViewStateComparator drops a state that equals the previous
        // one; doOnNext comes after it, so the report starts on the first state that gets through.
        val subscribe = feeds
            .distinctUntilChanged(ViewStateComparator)
            .doOnNext {
                if (!cardDisplayReported) {
                    cardDisplayReported = true
                    // Runs on Dispatchers.Default in viewModelScope, so clearing the view model
                    // cancels it; a failure is only logged and does not touch the feed.
                    viewModelScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, error ->
                        logError(error, "CardDetailViewModel: reporting the card display failed")
                    }) {
                        reportCardDisplayed()
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // After an error the feed logs and completes, so the LiveData keeps its last state and
        // gets no more updates until it resubscribes.
        val observeOn = subscribe.onErrorResumeNext(PreviewFeedErrorHandler())
        // Cancelling the upstream subscriptions runs on the computation scheduler, not on the
        // thread that stopped observing.
        val subscribeOn = observeOn.unsubscribeOn(Schedulers.computation())


        // toLiveData subscribes while the LiveData has active observers and cancels when it has
        // none, so returning to the screen restarts every feed from the start.
        uiStates = subscribeOn.toLiveData()
        // Sections come in screen order and null ones are left out. redeemVisible is true only for
        // Available coupons with fewer activated than total: 2 of 5 gives true, while 5 of 5 or
        // any other coupon state gives false.
        uiState = uiStates.map { state ->
            SheetState(
                listOfNotNull(
                    state.cardPhotosItemState,
                    state.couponsItemState,
                    state.pointsItemState,
                    state.offersItemState,
                    state.storesItemState,
                    state.notesItemState
                ),
                (state.couponsItemState as? CardDetailViewState.CouponsItemState.Available)
                    ?.let { it.activatedCoupons < it.totalCoupons } ?: false
            )
        }
    }

    /**
     * Takes the first card, waits for the first points and coupon states together, dispatches the
     * display event and possibly the app-start event, then tracks usage; it suspends on each
     * await, and an error in any step reaches the launching coroutine's handler.
     */
    suspend fun reportCardDisplayed() {
        val cardService = loyaltyCardService.get()
        val pointsApi = pointsAPIService.get()
        val couponService = alreLinService.get()

        // zip needs both first values; if either stream completes without a value, firstOrError
        // fails and no analytics are sent.
        val cardStateL = cardService.observeCard(cardIdentity)
            .firstOrError()
            .flatMap { card ->
                Single.zip(
                    pointsApi.getState(card).firstOrError(),
                    couponService.observeState(card).firstOrError()
                ) { pointsState, couponState -> Option.of(Triple(card, pointsState, couponState)) }
            }
            .await()

        // without a card nothing is reported or tracked
        val (card, pointsState, couponState) = cardStateL.getOrNull() ?: return

        // Every event from this screen is attributed to the phone app.
        val source = AppType.PHONE_APP

        if (openSource != null) {
            analytics.get().dispatch(
                CardDetailDisplayedEvent(
                    card,
                    pointsState,
                    couponState,
                    openSource,
                    openSourceDetail,
                    source
                )
            )
        } else {
            // A missing openSource skips only the display event; the app-start event and usage
            // tracking below still run.
            logError(
                UninitializedPropertyAccessException(),
                "CardDetailViewModel, the property open via source is not set. The card displayed event is not reported"
            )
        }

        // When the screen is opened from one of these sources, no app-start event is dispatched.
        val processAtCheckoutSources = listOf(
            CardDetailArgs.CARD_LIST,
            CardDetailArgs.ADD_CARD,
            CardDetailArgs.CARD_ASSISTANT,
            CardDetailArgs.OFFER,
            CardDetailArgs.PASS_IMPORT,
            CardDetailArgs.BRIDERA
        )

        // A null openSource is not in the list, so it dispatches AppStartedEvent with a null
        // notification source; any other unlisted source dispatches it with the source parsed from
        // its analyticsName.
        if (openSource !in processAtCheckoutSources) {
            analytics.get().dispatch(
                AppStartedEvent(
                    source,
                    openSource?.analyticsName?.let { NotificationSource.fromString(it) }
                )
            )
        }

        logDebug("CardDetailViewModel: card display analytics reported!")

        // Usage tracking starts only after a 300 ms pause that follows the dispatches.
        delay(300)

        usageTrackingService.get()
            .trackCardUsage(cardIdentity)
            .await()

        // Reached only after trackCardUsage completes without error.
        selveVioService.reset()

    }

    /**
     * Ends the share, redeem and export subscriptions and any other held Rx work; the view state
     * feed is not held here, and toLiveData cancels it when it loses its observers.
     */
    override fun onCleared() {
        logDebug("CardDetailViewModel: onCleared")

        compositeDisposable.dispose()
        disposables.dispose()
        disposable?.dispose()
    }

    fun notesClicked(view: View) {
        sendAction(CardDetailUiAction.OpenNotes(view))
    }

    fun onFrontPhotoClicked(view: View) {
        sendAction(CardDetailUiAction.OpenCoupons(view))
    }

    fun onBackPhotoClicked(view: View) {
        sendAction(CardDetailUiAction.OpenPoints(view))
    }

    fun openCouponDetails(view: View) {
        sendAction(CardDetailUiAction.OpenCoupons(view))
    }

    fun openPointsDetails(view: View) {
        sendAction(CardDetailUiAction.OpenPoints(view))
    }

    fun openOfferList(view: View) {
        sendAction(CardDetailUiAction.OpenOffers(view))
    }

    fun openOfferDetails(offerPath: ResourcePath, view: View) {
        sendAction(CardDetailUiAction.OpenOffer(offerPath, false))
    }

    fun openStoreDetails(view: View) {
        // blockingFirst blocks the calling thread until the card emits and throws if the card feed
        // fails first; the store finder receives the provider's id.
        val provider = loyaltyCardService.get().observeCard(cardIdentity).blockingFirst().provider
        sendAction(CardDetailUiAction.OpenStoreFinder(provider.resourcePath.id))
    }

    /**
     * The hint analytics event is sent before the permission request action.
     */
    fun requestLocationPermission(view: View) {
        showNearbyStoresHint()
        sendAction(CardDetailUiAction.RequestLocationPermission)
    }

    /**
     * Asks the backend for a share link of the card; CardEventConsumer hands the link on to the
     * screen's share sheet, CardShareErrorHandler shows a failure or a timeout.
     */
    fun shareCard() {
        // The 10 second timeout covers the whole Single, both the card lookup and the share call;
        // CardEventConsumer receives the card paired with the share result, and the subscription
        // is kept in disposables so onCleared ends it.
        disposables.add(
            loyaltyCardService.get().observeCard(cardIdentity).firstOrError()
                .flatMap { card -> cardShareService.get().share(card).map { result -> card to result } }
                .timeout(10L, java.util.concurrent.TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CardEventConsumer(this), CardShareErrorHandler(this))
        )
    }

    fun showFrontPic(view: View) {
        sendAction(CardDetailUiAction.ShowCardPicture(view, true))
    }

    fun showTakeFrontPicPage(view: View) {
        sendAction(CardDetailUiAction.TakeCardPicture(view, true))
    }

    fun showBackPic(view: View) {
        sendAction(CardDetailUiAction.ShowCardPicture(view, false))
    }

    fun showTakeBackPicPage(view: View) {
        sendAction(CardDetailUiAction.TakeCardPicture(view, false))
    }

    /**
     * Deletes the card; the activity closes after it.
     */
    fun removeCard() {
        // Blocks until the current card has been read, then deletes its loyaltyCard.
        val card = loyaltyCardService.get().observeCard(cardIdentity).blockingFirst()
        loyaltyCardService.get().deleteCard(card.loyaltyCard)
    }

    fun locationPermissionDenied() {
        logDebug("CardDetailViewModel: location permission denied")
    }

    fun onLocationSettingsClosed() {
        logDebug("CardDetailViewModel: location settings closed")
    }

    fun reportNotificationPermissionDenied() {
        logDebug("CardDetailViewModel: notification permission denied")
    }

    /**
     * A rejected notification request snoozes the card detail notification hint.
     */
    fun onNotificationPermissionRejected() {
        // Sets the same snooze as markNotificationPermissionRequested, launched in viewModelScope
        // so it stops if the view model is cleared first.
        viewModelScope.launch { snoozeService.get().setCardDetailNotificationPermissionSnoozed(Instant.now()) }
    }

    fun onNotificationSettingsClosed() {
        logDebug("CardDetailViewModel: notification settings closed")
    }

    fun onCardExported(link: Uri) {
        logDebug("CardDetailViewModel: card exported as $link")
    }

    /**
     * Activates every card-linked coupon of the card that is not active yet; emits how many were
     * requested. Without available coupons nothing is activated.
     */
    fun redeemOffers(card: LoyaltyCardPlus): Single<Int> =
        alreLinService.get().observeState(card).firstOrError().map { state ->
            val pending = (state as? AlreLinState.Available)?.alreLinList
                ?.filter { it.state?.data?.state !is AlreLinUserCouponStateType.ActiveType }
                .orEmpty()
            // Coupons with no state, or with any state other than ActiveType, are activated: for 4
            // coupons where 1 is active and 1 has no state, 3 activate calls are made and 3 is
            // emitted; a state that is not Available emits 0.
            pending.forEach { alreLinService.get().activate(it) }
            pending.size
        }

    /**
     * count fills the format argument of the string resource.
     */
    fun onRedeemSuccess(count: Int) {
        sendAction(CardDetailUiAction.ShowToast(LocalizedText.ResourceText(R.string.card_details_coupons_activated, count)))
    }

    /**
     * Logs the error and shows a generic failure toast that carries no count.
     */
    fun onRedeemFailed(error: Throwable) {
        logError(error, "CardDetailViewModel: activating the card's coupons failed")
        sendAction(CardDetailUiAction.ShowToast(LocalizedText.ResourceText(R.string.card_linked_coupon_activated_error)))
    }

    /**
     * Suspends in the caller's coroutine and stores the current instant as the snooze moment.
     */
    suspend fun markNotificationPermissionRequested() {
        snoozeService.get().setCardDetailNotificationPermissionSnoozed(Instant.now())
    }

    /**
     * Also sent by requestLocationPermission, right before the permission action.
     */
    fun showNearbyStoresHint() {
        analytics.get().dispatch(PermissionHintShownEventV1(PermissionRequestTrigger.CARD_DETAIL_NEARBY_STORES_HINT))
    }

    fun showNotificationPermissionRequest() {
        analytics.get().dispatch(PermissionHintShownEventV1(PermissionRequestTrigger.CARD_DETAIL_NOTIFICATION_PERMISSION_REQUEST))
    }

    /**
     * Builds a view model from the three per-screen arguments; cardPath must parse to a
     * ResourcePath.
     */
    interface Factory {
        fun create(
            cardPath: String,
            openSource: CardDetailArgs?,
            openSourceDetail: CardDetailOptions?
        ): CardDetailViewModel
    }



    /**
     * Returning true tells distinctUntilChanged the two states are the same, so the new one is
     * dropped; when they differ, it logs the old and new value of each differing field and returns
     * false.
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
     * Unwraps each Option into a nullable field, so a section stays null until its feed emits
     * Some; notes, photos and the share flag are passed through as they are.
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
                cardDisplayInfo.getOrNull(),
                couponItemState.getOrNull(),
                pointsItemState.getOrNull(),
                offersItemState.getOrNull(),
                storesItemState.getOrNull(),
                notesItemState,
                cardPhotosItemState,
                cardSharingAllowed
            )
        }

    }

    /**
     * Logs the failure and completes instead of emitting, so the screen keeps its last state.
     */
    private class PreviewFeedErrorHandler : Function<Throwable, Publisher<CardDetailViewState>> {
        override fun apply(error: Throwable): Publisher<CardDetailViewState> {
            logError(error, "${CardDetailViewState::class.java} feed failed")
            logWarn("CardDetailViewModel: fetching preview items state feed error")
            return Flowable.empty()
        }
    }
}

package app.offerlist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.toLiveData
import app.alrelin.AlreLinService
import app.card.content.OfferBundle
import app.hints.HintPlus
import app.hints.HintRoute
import app.hints.HintScheduler
import app.logo.LogoCache
import app.loyalty.LoyaltyCardService
import app.offers2.OfferLabelFormatter
import app.offers2.OfferService
import androidx.lifecycle.viewModelScope
import app.analytics.events.CardHintShownEvent
import app.snooze.SnoozeService
import app.tracking.EventSink
import location.LocationService
import enummapping.CardDetailAnalyticsEvent
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.time.Instant
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import logging.Logger
import ui.mvi.BaseViewModel

class OfferListViewModel internal constructor(
    internal val analytics: Provider<EventSink>,
    alarmScheduler: Provider<SnoozeService>,
    internal val locationAccessController: Provider<LocationService>,
    private val offerService: Provider<OfferService>,
    internal val validityFormatter: Provider<OfferLabelFormatter>,
    private val hintScheduler: Provider<HintScheduler>,
    private val loyaltyCardService: Provider<LoyaltyCardService>,
    internal val couponStates: Provider<AlreLinService>,
    internal val providerLogos: Provider<LogoCache>,
) : BaseViewModel<OfferListAction, OfferListViewState>() {

    private val scheduler = alarmScheduler.get()

    /** The hint and permission reports go to the same sink as the other analytics events. */
    internal val assistantHintController: Provider<EventSink> get() = analytics

    /** The impression reports go to the same sink as well. */
    internal val eventSink: Provider<EventSink> get() = analytics

    /** Offer keys whose impression was reported since the list became visible again. */
    internal val impressionsReported: MutableMap<String, Boolean> = mutableMapOf()

    /** The offer list hint's buttons: the positive one marks it handled, the negative one hides it. */
    internal val hintPresenter = HintPresenter()

    internal inner class HintPresenter {
        fun markHandled(hint: HintPlus) = hintScheduler.get().unregister(hint)

        fun hide(hint: HintPlus) = hintScheduler.get().register(hint)
    }

    /**
     * The feed: every offer once per placement, split into the offer list's sections, with the
     * offer list hint; the list never shows the refresh spinner by itself.
     */
    private val feed: Flowable<OfferListViewState> = Flowable.combineLatest(
        offerService.get().getAll()
            .map { offers -> offers.flatMap { offer -> offer.placements.map { OfferBundle(offer, it) } } }
            .switchMap(OfferListSectionsMapper(this))
            .map(OfferSectionItemsMapper(this)),
        Flowable.just(LoadingState.INACTIVE),
        HintScheduler.HintSchedulerDefaults.scheduleDaily(hintScheduler.get(), HintRoute.OfferList)
            .map { @Suppress("UNCHECKED_CAST") (it as List<HintPlus>) },
        loyaltyCardService.get().observeAllCards().switchMap(OfferCardsMapper(this)),
        OfferListStateCombiner(this)
    ).onErrorReturn(OfferListErrorHandler)

    private val states = MediatorLiveData<OfferListViewState>().apply {
        addSource(feed.toLiveData()) { value = it }
    }

    override val uiStates: LiveData<OfferListViewState> = states

    class Factory @Inject internal constructor(
        private val analytics: Provider<EventSink>,
        private val snoozeService: Provider<SnoozeService>,
        private val locationService: Provider<LocationService>,
        private val offerService: Provider<OfferService>,
        private val validityFormatter: Provider<OfferLabelFormatter>,
        private val hintScheduler: Provider<HintScheduler>,
        private val loyaltyCardService: Provider<LoyaltyCardService>,
        private val alreLinService: Provider<AlreLinService>,
        private val logoCache: Provider<LogoCache>,
    ) {
        fun create(): OfferListViewModel = OfferListViewModel(
            analytics, snoozeService, locationService, offerService, validityFormatter, hintScheduler,
            loyaltyCardService, alreLinService, logoCache
        )
    }

    enum class Section {
        FEATURED_OFFERS,
        MAIN_OFFERS,
        OTHER_OFFERS
    }

    /**
     * Logs the error and swallows it. The feed completes without emitting, so no new state
     * replaces the last one.
     */
    class FeedErrorLogger : Function<Throwable, Flowable<OfferListViewState>> {
        override fun apply(error: Throwable): Flowable<OfferListViewState> = error.also {
            Logger.e(it, "${OfferListViewState::class.java.simpleName} feed failed")
        }.also {
            Logger.e(it, "OfferListViewModel, view state feed error")
        }.let { Flowable.empty() }
    }

    /** Ends the pull-to-refresh spinner by publishing the current state again without loading. */
    internal fun refresh() {
        states.value = (states.value ?: OfferListViewState(showLoading = false, listEntries = emptyList())).copy(showLoading = false)
    }

    internal fun dispatch(action: OfferListAction) = sendAction(action)

    internal fun onAction(action: OfferListAction) = sendAction(action)

    internal fun notificationPermissionOnDisplayDenied() {
        viewModelScope.launch {
            analytics.get().dispatch(
                CardHintShownEvent(
                    CardDetailAnalyticsEvent.OFFER_LIST_ON_DISPLAY
                )
            )
            // Runs after the analytics report, inside the same coroutine.
            scheduler.setOfferListPermissionSnoozed(Instant.now())
        }
    }

    /** The on-display prompt asks for location and notifications in turn; a denial of either snoozes it. */
    internal fun locationPermissionOnDisplayDenied() = notificationPermissionOnDisplayDenied()

    internal fun notificationPermissionFromHintDenied() {
        analytics.get().dispatch(CardHintShownEvent(CardDetailAnalyticsEvent.OFFER_LIST_NOTIFICATION_HINT))
    }

    /** Sends the user through the notification permission flow, which ends in the system settings once denied for good. */
    internal fun openNotificationSettings() = sendAction(OfferListAction.ScrollToTop)
}

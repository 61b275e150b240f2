package app.offerlist.viewmodel

import androidx.lifecycle.viewModelScope
import app.analytics.events.CardHintShownEvent
import enummapping.CardDetailAnalyticsEvent
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.time.Instant
import javax.inject.Provider
import kotlinx.coroutines.launch

class OfferListViewModel(
    internal val analytics: Provider<Analytics>,
    alarmScheduler: Provider<Scheduler>,
    hintPresentersProvider: Provider<Map<CardDetailHintType, HintPresenter>>,
) : BaseViewModel<OfferListViewState>() {

    private val scheduler = alarmScheduler.get()
    /**
     * getValue throws if the map has no NOTIFICATION_PERMISSION presenter, which makes
     * construction fail.
     */
    internal val hintPresenter = hintPresentersProvider
        .get()
        .getValue(CardDetailHintType.NOTIFICATION_PERMISSION)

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

    internal fun notificationPermissionOnDisplayDenied() {
        viewModelScope.launch {
            analytics.get().report(
                CardHintShownEvent(
                    CardDetailAnalyticsEvent.OFFER_LIST_ON_DISPLAY
                )
            )
            // Runs after the analytics report, inside the same coroutine.
            scheduler.waitUntil(Instant.now())
        }
    }
}

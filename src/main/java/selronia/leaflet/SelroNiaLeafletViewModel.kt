/*
 * Builds the leaflet story screen's UI state by combining the offer stream for resourcePath with
 * the page timer's state. It also turns timer events into screen actions and page analytics. Each
 * combined emission configures storyTimer with the page count and onNewTimerEvent, so the timer's
 * events flow back into this class. Any error in the stream is logged by ErrorHandler, and the
 * stream then completes with no further states. The analytics calls read the offer back from
 * uiStates, so they wait until at least one state has been emitted.
 */
package selronia.leaflet

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.rxjava3.core.BackpressureStrategy
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.card.content.CardContent
import app.logging.LogMessages
import app.pager.PageController
import app.pager.PageEvent
import app.pager.PageState
import app.tracking.EventSink
import common.monad.Option
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import offer.open.OfferOpenSource
import offers.OfferStore
import timber.log.Timber

/**
 * The caller supplies resourcePath and offerOpenSource through Factory; the store and event sink
 * are injected.
 */
class SelroNiaLeafletViewModel @AssistedInject constructor(
    selroNiaService: OfferStore,
    analytics: EventSink,
    @Assisted val resourcePath: ResourcePath,
    @Assisted offerOpenSource: OfferOpenSource,
) : BaseViewModel<SelroNiaAction, SelroNiaLeafletUiState>() {

    /**
     * Shared page timer: its stateHolder supplies the page index to uiStates, and its events reach
     * onNewTimerEvent once a leaflet has configured it.
     */
    val storyTimer: PageController = PageController()

    val pageReporter: SelroNiaAnalytics = SelroNiaAnalytics(
        analytics = analytics,
        openSource = offerOpenSource
    )

    @AssistedFactory
    interface Factory {
        fun create(
            resourcePath: ResourcePath,
            offerOpenSource: OfferOpenSource,
        ): SelroNiaLeafletViewModel
    }

    /**
     * combineLatest emits only after both sources have emitted once, then on each change of
     * either. Repeated timer states are dropped, and only the latest is kept under backpressure.
     * distinctUntilChanged further down compares the data-class states by equality.
     */
    override val uiStates: LiveData<SelroNiaLeafletUiState> =
        Flowable.combineLatest(
            selroNiaService.offersFor(resourcePath),
            storyTimer.stateHolder
                .subscribeOn(Schedulers.computation()).hide().distinctUntilChanged()
                .toFlowable(BackpressureStrategy.LATEST),
            BiFunction { offerOptional: Option<CardContent>, timerState: PageState ->
                when (offerOptional) {
                    // The close action goes out before the throw. The exception then ends the
                    // stream through ErrorHandler, so no state is produced for a missing offer.
                    Option.None -> {
                        sendAction(SelroNiaAction.CloseAction)
                        throw IllegalStateException("Unable to get offer for $resourcePath")
                    }
                    is Option.Some -> {
                        val offer = offerOptional.value

                        if (offer is CardContent.Leaflet) {
                            // Runs on every combined emission, so the page count and callback are
                            // registered again on each offer or timer change.
                            storyTimer.configure(offer.pages.size, ::onNewTimerEvent)

                            // pages around the current one, clamped to the page list
                            val currentIndex = timerState.pageIndex
                            // This is a window of up to five pages, two before and two after the
                            // current page. For example, with 10 pages, index 0 gives pages 0 to
                            // 2, and index 8 gives pages 6 to 9.
                            val neighbors = offer.pages
                                .subList(
                                    (currentIndex - 2).coerceIn(0, offer.pages.size),
                                    (currentIndex + 3).coerceIn(0, offer.pages.size)
                                )

                            // Keeps one entry per window page, even for pages without an image.
                            val preFetchImageUrls = neighbors.map { page -> page.image?.urlMedium.orEmpty() }
                            // The index comes from the timer, which was configured with
                            // offer.pages.size.
                            val currentOfferPage = offer.pages[timerState.pageIndex]

                            SelroNiaLeafletUiState(
                                offer,
                                preFetchImageUrls,
                                timerState.pageIndex,
                                currentOfferPage
                            )

                        } else {
                            // Non-leaflet content is treated like a missing offer: it ends the
                            // stream through ErrorHandler, but no close action is sent.
                            throw IllegalStateException("SelroNiaLeafletViewModel only leaflet offer type is supported. Provided: $offer")
                        }
                    }
                }
            }
        )
            .observeOn(Schedulers.computation())
            .distinctUntilChanged()
            .doOnNext(UiStateLogger::accept)
            .onErrorResumeNext { e -> ErrorHandler.apply(e) }
            .subscribeOn(Schedulers.computation())
            .toLiveData()

    /**
     * Registered through storyTimer.configure. It maps each timer event to a screen action, page
     * tracking, or both.
     */
    private fun onNewTimerEvent(event: PageEvent) {
        Timber.d("SelroNiaLeafletViewModel onNewTimerEvent() called with: event = [$event]")

        when (event) {
            is PageEvent.StopTimer -> viewModelScope.launch {
                // Tracking runs in viewModelScope and reads the latest state through the LiveData
                // flow. first() suspends until a state exists and is cancelled with the ViewModel.
                pageReporter.trackPageExit(
                    offer = uiStates.asFlow().first().offer,
                    pageIndex = event.currentIndex
                )
            }
            PageEvent.Dismissed -> sendAction(SelroNiaAction.ResumeStoryAction)
            PageEvent.ReachedEnd -> sendAction(SelroNiaAction.NextStoryAction)
            PageEvent.ReachedStart -> sendAction(SelroNiaAction.StopTimerAction)
            PageEvent.Idle -> sendAction(SelroNiaAction.PreviousStoryAction)
            is PageEvent.StartTimer -> {
                viewModelScope.launch {
                    pageReporter.trackPageStart(
                        offer = uiStates.asFlow().first().offer,
                        pageIndex = event.startIndex
                    )
                }
                // Sent right away, without waiting for the tracking coroutine above.
                sendAction(SelroNiaAction.StartTimerAction(event.startIndex, event.numberOfPages))
            }
            is PageEvent.NextPage -> viewModelScope.launch {
                // One read of the offer serves both calls, so the exit is always tracked before
                // the start of the next page.
                val offer = uiStates.asFlow().first().offer
                pageReporter.trackPageExit(offer = offer, pageIndex = event.currentPageIndex)
                pageReporter.trackPageStart(offer = offer, pageIndex = event.nextPageIndex)
            }
            is PageEvent.PreviousPage -> viewModelScope.launch {
                val offer = uiStates.asFlow().first().offer
                pageReporter.trackPageExit(offer = offer, pageIndex = event.currentPageIndex)
                pageReporter.trackPageStart(offer = offer, pageIndex = event.nextPageIndex)
            }
        }
    }

    internal class ErrorHandler {
        companion object {
            /**
             * Logs the error twice, then swaps in an empty Flowable so the stream completes
             * instead of failing. The LiveData keeps its last state.
             */
            fun apply(e: Throwable): Flowable<SelroNiaLeafletUiState> {
                Timber.e(
                    e,
                    LogMessages.failureMessage(e, "error", SelroNiaLeafletUiState::class.java, " feed failed")
                )
                Timber.e(e, "SelroNiaLeafletViewModel: fetching offer story state feed error")
                return Flowable.empty()
            }
        }
    }

    internal object UiStateLogger {
        /**
         * Called once for each distinct state, and logs only that a state arrived, not its
         * content.
         */
        fun accept(it: SelroNiaLeafletUiState) {
            Timber.i("SelroNiaLeafletViewModel: new ui state")
        }
    }
}

/*
 * Builds the leaflet story screen state by combining the repository's offer stream with the page
 * controller's state, and turns page controller actions into UI actions and view analytics. Each
 * combined emission checks that the offer exists and is a leaflet, configures the controller with
 * the page count and callback, then picks the current page and a window of image URLs to prefetch.
 * The resulting LiveData also serves the reporting helpers, which read its latest value to get the
 * offer passed to the view tracker.
 */
package offer.story.leaflet

import io.reactivex.rxjava3.core.BackpressureStrategy
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.events.offeropen.OfferOpenSource
import app.factories.EventSink
import app.offer.model.Offer
import app.util.monad.Option
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import app.model.LeafletOfferPage
import offers.OfferRepository
import pager.PageAction
import pager.PageController
import pager.PageState
import ui.mvi.BaseViewModel

class SelroNiaLeafletViewModel @AssistedInject constructor(
    selroNiaService: OfferRepository,
    analytics: EventSink,
    @Assisted private val resourcePath: ResourcePath,
    @Assisted offerOpenSource: OfferOpenSource
) : BaseViewModel<LeafletEvent, SelroNiaLeafletUiState>() {

    /**
     * Its state drives the page index in the combined stream, and once configured it reports its
     * actions back through onNewTimerEvent.
     */
    private val timerStateManager = PageController()
    private val analyticsReporter: OfferViewTracker = OfferViewTracker(analytics, offerOpenSource)
    /**
     * combineLatest emits only after both sources have emitted, then again whenever either one
     * changes.
     */
    private val uiState = Flowable.combineLatest(
        selroNiaService.offersFor(resourcePath),
        timerStateManager.state.observeOn(Schedulers.computation()).toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged(),
        BiFunction { offerOptional: Option<Offer>, timerState: PageState ->
            when (offerOptional) {
                // Error is sent before throwing; the exception then reaches onErrorResumeNext
                // below, which ends the stream.
                Option.None -> {
                    sendAction(LeafletEvent.Error)
                    throw IllegalStateException("Unable to get offer for $resourcePath")
                }
                is Option.Some -> when (val requestedOffer: Offer = offerOptional.value) {
                    is Offer.Leaflet -> requestedOffer
                    else -> {
                        throw IllegalStateException("SelroNiaLeafletViewModel only leaflet offer type is supported. Provided: $requestedOffer")
                    }
                }
            }.run {
                val offerPages: List<LeafletOfferPage> = pages.also {
                    // Runs on every combined emission, not only the first, passing the current
                    // page count and the callback.
                    timerStateManager.configure(it.size, ::onNewTimerEvent)
                }
                // pageIndex must lie in 0 until the page count, since it indexes offerPages below;
                // with 10 pages, index 5 prefetches subList(3, 8) and index 0 gets subList(0, 3).
                val pageIndex = timerState.pageIndex
                // Fetches 2 pages before and 2 pages after the current page
                val preFetchImageUrls: List<String> = offerPages
                    .subList(
                        (pageIndex - 2).coerceIn(0, offerPages.size),
                        (pageIndex + 3).coerceIn(0, offerPages.size)
                    )
                    .map { it.image.url }

                // offer is the receiver of run, the leaflet checked above.
                SelroNiaLeafletUiState(
                    offer = this,
                    preFetchImageUrls = preFetchImageUrls,
                    pageIndex = pageIndex,
                    currentOfferPage = offerPages[pageIndex]
                )
            }
        }
    )
        .observeOn(Schedulers.computation())
        .distinctUntilChanged()
        .doOnNext { Logger.verbose("SelroNiaLeafletViewModel: new ui state") }
        .onErrorResumeNext { error ->
            Logger.error(
                throwable = error,
                message = SelroNiaLeafletUiState::class.java.simpleName.plus(" feed failed")
            )
            // Returning an empty Flowable completes the stream, so no state follows an error.
            Logger.error(error, "SelroNiaLeafletViewModel: fetching offer story state feed error")
            Flowable.empty()
        }
        .subscribeOn(Schedulers.computation())
        .toLiveData()

    override val uiStates: LiveData<SelroNiaLeafletUiState> get() = uiState

    /**
     * Maps page controller actions to UI actions, and launches analytics reports in viewModelScope
     * so they run after this call returns.
     */
    private fun onNewTimerEvent(event: PageAction) {
        Logger.debug("SelroNiaLeafletViewModel onNewTimerEvent() called with: event = [$event]")
        when (event) {
            is PageAction.StartTimer -> {
                val startPageIndex = event.startIndex
                // The report waits in a coroutine for a state, while the StartTimer action is sent
                // at once.
                viewModelScope.launch { reportPageDisplayed(startPageIndex) }
                sendAction(LeafletEvent.StartTimer(startPageIndex, event.numberOfPages))
            }
            is PageAction.StopTimer -> {
                viewModelScope.launch { reportPageClosed(event.currentIndex) }
            }
            is PageAction.NextPage -> {
                viewModelScope.launch { reportPageSwitch(event.currentPageIndex, event.nextPageIndex) }
            }
            is PageAction.PreviousPage -> {
                viewModelScope.launch { reportPageSwitch(event.currentPageIndex, event.nextPageIndex) }
            }
            // Ended pauses, Beginning advances, Idle resumes and End closes the screen.
            PageAction.Ended -> {
                sendAction(LeafletEvent.Pause)
            }
            PageAction.Beginning -> {
                sendAction(LeafletEvent.Next)
            }
            PageAction.Idle -> {
                sendAction(LeafletEvent.Resume)
            }
            PageAction.End -> {
                sendAction(LeafletEvent.Close)
            }
        }
    }

    private suspend fun reportPageClosed(pageIndex: Int) {
        // Suspends until the LiveData holds a value and takes that one; only its offer is used, as
        // the page index comes from the argument.
        val currentState = uiState.asFlow().first()
        analyticsReporter.reportViewed(currentState.offer, pageIndex)
    }

    private suspend fun reportPageDisplayed(pageIndex: Int) {
        val currentState = uiState.asFlow().first()
        analyticsReporter.startViewTimer(currentState.offer, pageIndex)
    }

    /**
     * Used for moves in both directions: ends the view of the old page, then starts timing the new
     * one.
     */
    private suspend fun reportPageSwitch(previousPageIndex: Int, newPageIndex: Int) {
        val currentState = uiState.asFlow().first()
        analyticsReporter.reportViewed(currentState.offer, previousPageIndex)
        analyticsReporter.startViewTimer(currentState.offer, newPageIndex)
    }

    /**
     * Dagger supplies the repository and event sink, while callers pass the resource path and open
     * source when creating the view model.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            resourcePath: ResourcePath,
            offerOpenSource: OfferOpenSource
        ): SelroNiaLeafletViewModel
    }
}

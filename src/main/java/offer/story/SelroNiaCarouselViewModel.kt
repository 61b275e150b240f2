/*
 * Builds the carousel screen state by combining the offer stream for resourcePath with the page
 * controller's state. It also turns page controller events into analytics reports and view
 * actions. Each combined emission reconfigures the controller with the page count and registers
 * onNewTimerEvent as its listener, so the controller's events come back into this class. Any
 * failure in the combiner ends the stream: the error handler logs it and completes, after which
 * the LiveData keeps its last value.
 */
package offer.story

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.card.content.CardContent
import app.pager.PageController
import app.pager.PageEvent
import common.monad.Option
import customtab.CustomTabConnector
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.syncclient.path.ResourcePath
import store.info.StoreInfoErrorMapper.buildTag
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import org.reactivestreams.Publisher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.logging.Logger2
import offer.open.OfferOpenSource
import offers.OfferStore
import app.tracking.EventSink

class SelroNiaCarouselViewModel @AssistedInject constructor(
    selroNiaService: OfferStore,
    val customTabBrowserService: CustomTabConnector,
    val analytics: EventSink,
    @Assisted val resourcePath: ResourcePath,
    @Assisted offerOpenSource: OfferOpenSource
) : BaseViewModel<SelroNiaCarouselEvent, SelroNiaCarouselUiState>() {

    /**
     * This controller is public because fragment-side code drives it too;
     * FragmentViewModelStopAction calls moveNext on it.
     */
    val timerStateManager = PageController()
    val reporter = OfferAnalyticsTracker(analytics, offerOpenSource)
    /**
     * Assigned once at the end of init; onNewTimerEvent reads it to find the current offer.
     */
    private val uiState: LiveData<SelroNiaCarouselUiState>
    override val uiStates: LiveData<SelroNiaCarouselUiState> get() = uiState

    init {
        // The warm-up runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            customTabBrowserService.warmUp()
        }
        // combineLatest emits only after both sources have emitted, and then again on each new
        // value from either one; the first distinctUntilChanged drops repeated controller states,
        // the later one drops identical UI states.
        val uiStateFlow = Flowable.combineLatest(
            selroNiaService.offersFor(resourcePath),
            timerStateManager.stateHolder
                .observeOn(Schedulers.computation())
                .toFlowable(BackpressureStrategy.LATEST)
                .distinctUntilChanged(),
            { offerOptional, timerState ->
                when (offerOptional) {
                    Option.None -> {
                        // OfferUnavailable is sent before the throw, so the view is told even
                        // though the stream then ends through SelroNiaFeedErrorHandler.
                        sendAction(SelroNiaCarouselEvent.OfferUnavailable)
                        throw IllegalStateException("SelroNiaCarouselViewModel Unable to get offer for $resourcePath")
                    }

                    is Option.Some -> {
                        val offer = offerOptional.value
                        if (offer is CardContent.Carousel) {
                            val numberOfPages = offer.pages.size
                            // This runs on every combined emission, not once, so the controller is
                            // given the page count again each time.
                            timerStateManager.configure(numberOfPages, this::onNewTimerEvent)
                            val pageIndex = timerState.pageIndex
                            // images of the pages around the current one are fetched ahead
                            val startIndex = (pageIndex - 2).coerceIn(0, offer.pages.size)
                            val endIndex = (pageIndex + 3).coerceIn(0, offer.pages.size)
                            val preFetchImageUrls = offer.pages.subList(startIndex, endIndex)
                                .map { it.image?.urlMedium.orEmpty() }
                            // offer.pages[timerState.pageIndex] throws when the controller's index
                            // is not below the page count, which also ends the stream.
                            SelroNiaCarouselUiState(
                                offer = offer,
                                preFetchImageUrls = preFetchImageUrls,
                                pageIndex = timerState.pageIndex,
                                currentOfferPage = offer.pages[timerState.pageIndex]
                            )
                        } else {
                            // Content that is not a carousel fails the stream in the same way.
                            throw IllegalStateException("SelroNiaCarouselViewModel only carousel offer type is supported. Provided: $offer")
                        }
                    }
                }
            }
        )
            .subscribeOn(Schedulers.computation())
            .distinctUntilChanged()
            .doOnNext(SelroNiaUiStateConsumer)

        // onErrorResumeNext replaces an error with the handler's empty Flowable, so the LiveData
        // sees completion instead of an error.
        uiState = uiStateFlow.onErrorResumeNext(SelroNiaFeedErrorHandler())
            .observeOn(Schedulers.computation())
            .toLiveData()
    }

    /**
     * Listener passed to the controller through configure; each PageEvent becomes reporter calls,
     * a view action, or both.
     */
    fun onNewTimerEvent(event: PageEvent) {
        Logger2.debug("SelroNiaCarouselViewModel onNewTimerEvent() called with: event = [$event]")
        when (event) {
            is PageEvent.NextPage -> {
                val currentPageIndex = event.currentPageIndex
                val nextPageIndex = event.nextPageIndex
                // first() suspends until the LiveData holds a state and uses that state's offer;
                // the page indices come from the event, not from the state.
                viewModelScope.launch {
                    val uiState = uiState.asFlow().first()
                    reporter.onOfferLeft(uiState.offer, currentPageIndex)
                    reporter.onOfferShown(uiState.offer, nextPageIndex)
                }
            }

            is PageEvent.PreviousPage -> {
                val currentPageIndex = event.currentPageIndex
                // PreviousPage also carries its target in nextPageIndex; the current page is
                // reported as left before the target is reported as shown.
                val previousPageIndex = event.nextPageIndex
                viewModelScope.launch {
                    val uiState = uiState.asFlow().first()
                    reporter.onOfferLeft(uiState.offer, currentPageIndex)
                    reporter.onOfferShown(uiState.offer, previousPageIndex)
                }
            }

            is PageEvent.StartTimer -> {
                val startIndex = event.startIndex
                viewModelScope.launch {
                    val uiState = uiState.asFlow().first()
                    reporter.onOfferShown(uiState.offer, startIndex)
                }
                // This action is sent right away, while the shown report waits in the coroutine,
                // so the view can get StartTimer before that report runs.
                sendAction(SelroNiaCarouselEvent.StartTimer(startIndex, event.numberOfPages))
            }
            is PageEvent.StopTimer -> {
                val currentIndex = event.currentIndex
                // Stopping only reports the current page as left; no view action is sent.
                viewModelScope.launch {
                    val uiState = uiState.asFlow().first()
                    reporter.onOfferLeft(uiState.offer, currentIndex)
                }
            }
            // The remaining events map to timer actions with no analytics, and the names differ,
            // for example ReachedEnd becomes TimerPaused.
            PageEvent.Dismissed -> sendAction(SelroNiaCarouselEvent.TimerResumed)
            PageEvent.ReachedEnd -> sendAction(SelroNiaCarouselEvent.TimerPaused)
            PageEvent.ReachedStart -> sendAction(SelroNiaCarouselEvent.TimerStarted)
            PageEvent.Idle -> sendAction(SelroNiaCarouselEvent.TimerStopped)
        }
    }

    /**
     * Dagger supplies the other constructor arguments; callers pass only the two assisted values.
     */
    @AssistedFactory
    interface SelroNiaViewModelAssistedFactory {

        fun create(
            resourcePath: ResourcePath,
            offerOpenSource: OfferOpenSource
        ): SelroNiaCarouselViewModel
    }

    /**
     * Logs the failure twice, once with a tag from buildTag, and returns an empty Flowable so the
     * state stream completes.
     */
    class SelroNiaFeedErrorHandler : Function<Throwable, Publisher<SelroNiaCarouselUiState>> {
        override fun apply(error: Throwable): Publisher<SelroNiaCarouselUiState> {
            Logger2.error(error, buildTag(error, "error", SelroNiaCarouselUiState::class.java, " feed failed"))
            Logger2.error(error, "SelroNiaCarouselViewModel: fetching offer story state feed error")
            return Flowable.empty()
        }
    }

    /**
     * Used in doOnNext only to log each distinct UI state; it leaves the state unchanged.
     */
    object SelroNiaUiStateConsumer : Consumer<SelroNiaCarouselUiState> {

        override fun accept(state: SelroNiaCarouselUiState) {
            Logger2.info("SelroNiaCarouselViewModel: new ui state")
        }
    }

}

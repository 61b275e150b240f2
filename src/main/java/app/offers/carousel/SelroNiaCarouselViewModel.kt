/*
 * Builds the carousel screen's state by pairing the offer loaded for one resource path with the
 * page controller's state, and turns controller events into carousel actions and analytics
 * reports. The init block warms the custom tab service and wires the offer source and
 * timerManager.state into a SelroNiaCarouselUiState stream, which it wraps with UiStateLogger and
 * FeedErrorHandler into the LiveData that getState returns. Each state build reconfigures
 * timerManager with onNewTimerEvent as its listener, so controller events come back through that
 * method.
 */
package app.offers.carousel

import androidx.lifecycle.LiveData
import androidx.lifecycle.n0_2
import androidx.lifecycle.viewModelScope
import app.customtabs.CustomTabsProvider
import app.events.offeropen.OfferOpenSource
import app.factories.EventSink
import app.model.RenroNiaPage
import app.offer.model.Offer
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import kotlinx.coroutines.launch
import offers.OfferRepository
import pager.PageAction
import pager.PageController
import pager.PageState
import ui.mvi.BaseViewModel

class SelroNiaCarouselViewModel(
    selroNiaService: OfferRepository,
    val customTabBrowserService: CustomTabsProvider,
    val analytics: EventSink,
    private val resourcePath: ResourcePath,
    offerSource: OfferOpenSource
) : BaseViewModel<CarouselAction, SelroNiaCarouselUiState>() {

    /**
     * Shared page controller: its state drives the ui state below, and fragment callbacks call its
     * nextPage and previousPage directly.
     */
    val timerManager = PageController()
    /**
     * Its analytics is where openOfferUrl dispatches the button click event.
     */
    val storyViewTimer = StoryViewTimer(analytics, offerSource)

    private val uiStateLiveData: LiveData<SelroNiaCarouselUiState>

    init {
        // Launched in viewModelScope so warming does not block construction and stops when the
        // view model is cleared.
        viewModelScope.launch {
            // warming up custom tab session
            customTabBrowserService.warmUp()
        }

        val scheduler = u50.a_2.b

        // Combine the offer with the timer state into the ui state
        val uiStates = x40.f_2.e(
            selroNiaService.offersFor(resourcePath),
            timerManager.state.f(scheduler).j().m(),
            b50.b_2<Option<Offer>, PageState, SelroNiaCarouselUiState> { offer, timerState ->
                // Return a new SelroNiaCarouselUiState to the global state observable when there is a new offer
                // Throw if the offer is missing or is not a carousel offer
                when (offer) {
                    // OfferUnavailableAction is sent before throwing, so the view hears of the
                    // missing offer even though no state is built.
                    Option.None -> {
                        sendAction(CarouselAction.OfferUnavailableAction)
                        throw IllegalStateException("SelroNiaCarouselViewModel Unable to get offer for $resourcePath")
                    }
                    is Option.Some -> when (val offer: Offer = offer.content) {
                        is Offer.Carousel ->
                            // Configure the timer for the pages of the carousel
                            with(timerManager) {
                                // Runs on every state build, each time with the current page count
                                // and onNewTimerEvent as the listener.
                                configure(
                                    offer.pages.size,
                                    ::onNewTimerEvent
                                )
                                // The prefetch window runs from currentPage-2 to currentPage+2,
                                // clamped to the list: with 10 pages, index 5 gives pages 3..7,
                                // index 0 gives 0..2 and index 9 gives 7..9.
                                val currentPage = timerState.pageIndex

                                // image urls of the pages around the current one for prefetching
                                val preFetchUrls = offer.pages
                                    .subList(
                                        (currentPage - 2).coerceIn(0, offer.pages.size),
                                        (currentPage + 3).coerceIn(0, offer.pages.size),
                                    )
                                    .map { it.image.url }

                                // Throws IndexOutOfBoundsException when the controller's index is
                                // outside offer.pages, including when the carousel has no pages.
                                val currentOfferPage: RenroNiaPage =
                                    offer.pages[timerState.pageIndex]

                                SelroNiaCarouselUiState(
                                    offer,
                                    preFetchUrls,
                                    pageIndex = timerState.pageIndex,
                                    currentOfferPage = currentOfferPage
                                )
                            }
                        else -> throw IllegalStateException("SelroNiaCarouselViewModel only carousel offer type is supported. Provided: $offer")
                    }
                }
            }
        ).B(scheduler).m()

        // The ui state stream is passed with UiStateLogger and FeedErrorHandler before being held
        // here as the single LiveData.
        uiStateLiveData = n0_2(
            h50.l0_2(
                h50.k_2(uiStates, UiStateLogger, d50.a_2.d, d50.a_2.c),
                FeedErrorHandler()
            ).D(scheduler)
        )
    }

    /**
     * Returns the same LiveData instance on every call, so all observers share one state stream.
     */
    override fun getState(): LiveData<SelroNiaCarouselUiState> {
        return uiStateLiveData
    }

    /**
     * StartTimer reports the start page and sends StartTimer with the same index and count; End
     * pauses, Idle resumes; Beginning and Ended step to the previous or next story; page switches
     * and StopTimer only report.
     */
    private fun onNewTimerEvent(event: PageAction) {
        app.logging.Logger2.d("SelroNiaCarouselViewModel onNewTimerEvent() called with: event = [$event]")
        when (event) {
            is PageAction.StartTimer -> {
                // Reporting runs in its own coroutine so this listener returns at once.
                viewModelScope.launch { reportPageDisplayed(event.startIndex) }
                sendAction(CarouselAction.StartTimer(event.startIndex, event.numberOfPages))
            }
            PageAction.End -> sendAction(CarouselAction.TimerPausedAction)
            is PageAction.NextPage -> {
                viewModelScope.launch {
                    reportPageSwitch(previousPage = event.currentPageIndex, currentPage = event.nextPageIndex)
                }
            }
            is PageAction.PreviousPage -> {
                viewModelScope.launch {
                    reportPageSwitch(previousPage = event.currentPageIndex, currentPage = event.nextPageIndex)
                }
            }
            PageAction.Beginning -> sendAction(CarouselAction.PreviousStoryAction)
            PageAction.Ended -> sendAction(CarouselAction.NextStoryAction)
            is PageAction.StopTimer -> {
                viewModelScope.launch { reportPageClosed(event.currentIndex) }
            }
            PageAction.Idle -> sendAction(CarouselAction.TimerResumedAction)
        }

    }

    /**
     * Built by SelroNiaViewModelFactory from the fragment's arguments.
     */
    interface Factory {
        fun create(resourcePath: ResourcePath, offerSource: OfferOpenSource): SelroNiaCarouselViewModel
    }

}

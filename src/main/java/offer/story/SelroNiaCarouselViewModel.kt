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
import diagnostics.buildTag
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.logging.Logger2
import offer.open.OfferOpenSource
import offers.SelroNiaService
import app.tracking.EventSink

class SelroNiaCarouselViewModel @AssistedInject constructor(
    selroNiaService: SelroNiaService,
    val customTabBrowserService: CustomTabConnector,
    val analytics: EventSink,
    @Assisted val resourcePath: ResourcePath,
    @Assisted offerOpenSource: OfferOpenSource
) : BaseViewModel<SelroNiaCarouselEvent, SelroNiaCarouselUiState>() {

    /**
     * Configured on each state emission once the page count is known.
     */
    val timerStateManager = PageController()
    val reporter = OfferAnalyticsTracker(analytics, offerOpenSource)
    private val uiState: LiveData<SelroNiaCarouselUiState>
    override val uiStates: LiveData<SelroNiaCarouselUiState> get() = uiState

    init {
        viewModelScope.launch {
            customTabBrowserService.warmUp()
        }
        val uiStateFlow = Bk.f_2.g(
            selroNiaService.offersFor(resourcePath),
            timerStateManager.timerStates
                .e(Yk.a_2.b)
                .g()
                .m(),
            { offerOptional, timerState ->
                when (offerOptional) {
                    // The action goes out first, because the throw ends this mapping.
                    Option.None -> {
                        sendAction(SelroNiaCarouselEvent.OfferUnavailable)
                        throw IllegalStateException("SelroNiaCarouselViewModel Unable to get offer for $resourcePath")
                    }

                    is Option.Some -> {
                        val offer = offerOptional.value
                        if (offer is CardContent.Carousel2) {
                            val numberOfPages = offer.pages.size
                            // This runs on every offer or timer emission, so the controller is
                            // reconfigured each time.
                            timerStateManager.configure(numberOfPages, this::onNewTimerEvent)
                            val pageIndex = timerState.pageIndex
                            // images of the pages around the current one are fetched ahead
                            val startIndex = (pageIndex - 2).coerceIn(0, offer.pages.size)
                            val endIndex = (pageIndex + 3).coerceIn(0, offer.pages.size)
                            val preFetchImageUrls = offer.pages.subList(startIndex, endIndex)
                                .map { it.image.url }
                            SelroNiaCarouselUiState(
                                offer = offer,
                                preFetchImageUrls = preFetchImageUrls,
                                pageIndex = timerState.pageIndex,
                                currentOfferPage = offer.pages[timerState.pageIndex]
                            )
                        } else {
                            // Any other content type fails the feed.
                            throw IllegalStateException("SelroNiaCarouselViewModel only carousel offer type is supported. Provided: $offer")
                        }
                    }
                }
            }
        )
            .C(Yk.a_2.b)
            .m()
            .o(
                SelroNiaUiStateConsumer,
                Hk.a_2.d,
                Hk.a_2.c
            )

        uiState = Lk.L_2(uiStateFlow, SelroNiaFeedErrorHandler())
            .E(Yk.a_2.b)
            .toLiveData()
    }

    fun onNewTimerEvent(event: PageEvent) {
        Logger2.debug("SelroNiaCarouselViewModel onNewTimerEvent() called with: event = [$event]")
        when (event) {
            is PageEvent.NextPage -> {
                val currentPageIndex = event.currentPageIndex
                val nextPageIndex = event.nextPageIndex
                viewModelScope.launch {
                    // Suspends until the first ui state exists; if none ever arrives, it waits
                    // until viewModelScope is cancelled.
                    val uiState = uiState.asFlow().first()
                    // Leaving is reported before showing, and both use the same state.
                    reporter.onOfferLeft(uiState.offer, currentPageIndex)
                    reporter.onOfferShown(uiState.offer, nextPageIndex)
                }
            }

            is PageEvent.PreviousPage -> {
                val currentPageIndex = event.currentPageIndex
                // On PreviousPage, nextPageIndex holds the page being moved to.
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
                // Sent at once, while the shown report waits for the first state.
                sendAction(SelroNiaCarouselEvent.StartTimer(startIndex, event.numberOfPages))
            }
            is PageEvent.StopTimer -> {
                val currentIndex = event.currentIndex
                viewModelScope.launch {
                    val uiState = uiState.asFlow().first()
                    reporter.onOfferLeft(uiState.offer, currentIndex)
                }
            }
            // Mapping is crossed on purpose: Dismissed resumes, ReachedEnd pauses, ReachedStart
            // starts, Idle stops.
            PageEvent.Dismissed -> sendAction(SelroNiaCarouselEvent.TimerResumed)
            PageEvent.ReachedEnd -> sendAction(SelroNiaCarouselEvent.TimerPaused)
            PageEvent.ReachedStart -> sendAction(SelroNiaCarouselEvent.TimerStarted)
            PageEvent.Idle -> sendAction(SelroNiaCarouselEvent.TimerStopped)
        }
    }

    /**
     * The fragment's factory fills both values from its arguments.
     */
    @AssistedFactory
    interface SelroNiaViewModelAssistedFactory {

        fun create(
            resourcePath: ResourcePath,
            offerOpenSource: OfferOpenSource
        ): SelroNiaCarouselViewModel
    }

    class SelroNiaFeedErrorHandler : Fk.n_2<Throwable, Bk.f_2<SelroNiaCarouselUiState>> {
        @Suppress("UNCHECKED_CAST")
        override fun apply(error: Throwable): Bk.f_2<SelroNiaCarouselUiState> {
            // Both log lines carry the same throwable, with a built tag and with a fixed message.
            Logger2.error(error, buildTag(error, "error", SelroNiaCarouselUiState::class.java, " feed failed"))
            Logger2.error(error, "SelroNiaCarouselViewModel: fetching offer story state feed error")
            // The cast is unchecked because the returned value has no state type of its own.
            return Lk.I_2.b as Bk.f_2<SelroNiaCarouselUiState>
        }
    }

    object SelroNiaUiStateConsumer : Fk.f_2<SelroNiaCarouselUiState> {

        /**
         * Only logs; the state is neither changed nor passed on here.
         */
        override fun accept(state: SelroNiaCarouselUiState) {
            Logger2.info("SelroNiaCarouselViewModel: new ui state")
        }
    }

}

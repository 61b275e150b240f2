/*
 * Turns the offer stored under resourcePath into clickout UI states by combining it with the page
 * controller's state, so each page change emits a new state with the current page index. Each
 * combined emission throws on a missing offer or one that is not a clickout collection.
 * FeedErrorHandler logs that error and ends the feed quietly, and a missing offer also sends
 * LoadFailed first. The combiner registers onNewTimerEvent with the controller. That method maps
 * page events to SelroNiaEvent actions, and on StartTimer it also reports one product event per
 * product in the latest state.
 */
package selronia

import app.tracking.EventSink
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.card.content.CardContent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.syncclient.path.ResourcePath
import analytics.events.ProductEvent
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import common.monad.Option
import offers.OfferStore
import org.reactivestreams.Publisher
import app.pager.PageController
import app.pager.PageEvent
import app.pager.PageState
import store.info.StoreInfoErrorMapper.buildTag

class SelroNiaClickoutViewModel @AssistedInject constructor(
    selroNiaService: OfferStore,
    private val analytics: EventSink,
    @Assisted private val resourcePath: ResourcePath
) : BaseViewModel<SelroNiaEvent, SelroNiaClickoutUiState>() {

    /**
     * Public so the fragment can call refresh; its stateHolder is the second source of the
     * combined stream.
     */
    val timerStateManager = PageController()

    /**
     * combineLatest emits nothing until both sources have emitted once, then emits again whenever
     * either one emits.
     */
    override val uiStates: LiveData<SelroNiaClickoutUiState> = Flowable.combineLatest(
        selroNiaService.offersFor(resourcePath),
        timerStateManager.stateHolder
            .observeOn(Schedulers.io())
            .share()
            .toFlowable(BackpressureStrategy.LATEST),
        BiFunction { offerOptional: Option<CardContent>, timerState: PageState ->
            val offer = when (offerOptional) {
                // Sent before throwing because the error itself is swallowed downstream, so this
                // action is the view's only sign that loading failed.
                Option.None -> {
                    sendAction(SelroNiaEvent.LoadFailed)
                    error("Unable to get offer story for $resourcePath")
                }

                is Option.Some -> offerOptional.value
            }

            val clickoutProductCollection = offer as? CardContent.ClickoutProductCollection
                ?: error("SelroNiaClickoutViewModel only clickout offer type is supported. Provided: $offer")

            // Runs on every combined emission, not just the first, so configure is called again
            // each time the offer or page state changes.
            timerStateManager.configure(1, ::onNewTimerEvent)

            // Indices are assigned before filtering, so for products [A, banner B, C] the state
            // holds A at 0 and C at 2.
            val products = clickoutProductCollection.products
                .asSequence()
                .mapIndexed(ProductCreator)
                .filter(UnavailableProductFilter)
                .toList()

            SelroNiaClickoutUiState(
                offer = clickoutProductCollection,
                preFetchImageUrls = products.map {
                    // A product without an image gives an empty string, which keeps this list the
                    // same length and order as products.
                    it.clickoutProduct.image?.urlMedium.orEmpty()
                },
                products = products,
                pageIndex = timerState.pageIndex
            )
        }
    )
        .observeOn(Schedulers.io())
        .distinctUntilChanged()
        .doOnNext(UiStateLogger)
        .onErrorResumeNext(FeedErrorHandler)
        .subscribeOn(Schedulers.io())
        .toLiveData()

    /**
     * StopTimer, PreviousPage and NextPage produce no action, and ReachedEnd sends Back, so
     * finishing the last page leaves the story.
     */
    private fun onNewTimerEvent(event: PageEvent) {
        Logger.debug("SelroNiaClickoutViewModel onNewTimerEvent() called with: event = [$event]")
        when (event) {
            is PageEvent.StartTimer -> {
                reportPageDisplayed()
                sendAction(SelroNiaEvent.StartTimer(event.startIndex, event.numberOfPages))
            }
            PageEvent.Idle -> sendAction(SelroNiaEvent.TimerStopped)
            PageEvent.Dismissed -> sendAction(SelroNiaEvent.TimerFinished)
            is PageEvent.StopTimer -> Unit // ignored
            PageEvent.ReachedStart -> sendAction(SelroNiaEvent.TimerPaused)
            is PageEvent.PreviousPage -> Unit // ignored
            PageEvent.ReachedEnd -> sendAction(SelroNiaEvent.Back)
            is PageEvent.NextPage -> Unit // ignored
        }
    }

    private fun reportPageDisplayed() {
        viewModelScope.launch {
            // Uses only the first state the LiveData yields, so the events describe that single
            // snapshot.
            val state = uiStates.asFlow().first()
            state.products.forEach {
                analytics.dispatch(
                    ProductEvent(
                        state.offer,
                        it.index,
                        it.clickoutProduct,
                        null
                    )
                )
            }
        }
    }

    @AssistedFactory
    interface Factory {
        /**
         * resourcePath is the assisted argument supplied per instance; the other constructor
         * parameters come from injection.
         */
        fun create(resourcePath: ResourcePath): SelroNiaClickoutViewModel
    }

    private companion object {
        // Logs the failure and ends the feed without emitting an error
        private val FeedErrorHandler = Function<Throwable, Publisher<SelroNiaClickoutUiState>> {
            Logger.error(it, buildTag(it, "error", SelroNiaClickoutUiState::class.java, " feed failed"))
            Logger.error(it, "SelroNiaClickoutViewModel: fetching offer story state feed error")
            // After this the upstream combine is finished, so later page-controller changes
            // produce no more states.
            Flowable.empty()
        }

        /**
         * Logs only that a state arrived, not its contents.
         */
        private val UiStateLogger = Consumer<SelroNiaClickoutUiState> {
            Logger.info("SelroNiaClickoutViewModel: new ui state")
        }
    }
}

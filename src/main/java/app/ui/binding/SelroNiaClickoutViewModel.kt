/*
 * Builds the clickout story state by combining the repository's offer stream for one resource path
 * with the story timer's page state, and turns timer events into UI actions. Each combined
 * emission configures the timer with onNewTimerEvent as its listener and maps the offer to a
 * SelroNiaClickoutUiState. A missing offer or a non-clickout offer raises an error that ends the
 * stream, so the LiveData stops updating.
 */
package app.ui.binding

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.analytics.events.OfferProductEvent
import app.factories.EventSink
import app.offer.model.Offer
import app.util.monad.Option
import app.ui.binding.ClickoutAction.NextStory
import app.ui.binding.ClickoutAction.OfferUnavailable
import app.ui.binding.ClickoutAction.StartTimer
import app.ui.binding.ClickoutAction.StoryFinished
import app.ui.binding.ClickoutAction.StoryPaused
import app.ui.binding.ClickoutAction.StoryResumed
import de.belnoza.belnoza.feature.offers.offerstories.gallery.util.timer.StoryTimerStateManager
import de.belnoza.belnoza.feature.offers.offerstories.gallery.util.timer.StoryTimerStateManager.TimerEvent
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.logd
import logging.loge
import logging.logv
import offers.OfferRepository
import ui.mvi.BaseViewModel

class SelroNiaClickoutViewModel(
  selroNiaService: OfferRepository,
  private val analytics: EventSink,
  private val resourcePath: ResourcePath
) : BaseViewModel<ClickoutAction, SelroNiaClickoutUiState>() {

  /**
   * Shared with the fragment's callbacks, which move it between pages; its state stream feeds
   * uiState.
   */
  val timer = StoryTimerStateManager()

  /**
   * Built once at construction by an immediately invoked lambda; LiveDataReactiveStreams
   * subscribes only while the LiveData has active observers.
   */
  private val uiState: LiveData<SelroNiaClickoutUiState> = {
    val scheduler = Schedulers.computation()

    LiveDataReactiveStreams.fromPublisher(
      Flowable
        .combineLatest(
          selroNiaService
            .offersFor(resourcePath),
          timer.state
            .subscribeOn(scheduler)
            .distinctUntilChanged()
            .toFlowable(BackpressureStrategy.LATEST)
        ) { optionalOffer, pageState ->
          when (optionalOffer) {
            Option.None -> {
              // Sent before throwing because the throw ends the stream in onErrorResumeNext, so no
              // state will follow.
              sendAction(OfferUnavailable)
              throw IllegalStateException("Unable to get offer story for $resourcePath")
            }
            is Option.Some -> optionalOffer.value.let {
              if (it is Offer.ClickoutProductCollection) {
                // Runs on every combined emission, including each page change from the timer, not
                // just when the offer first arrives.
                timer.configure(
                  products = 1,
                  timerEventsReceived = ::onNewTimerEvent
                )

                // Indexes are taken before filtering, so each keeps its position in the full offer
                // list: if the second of three products is a full-width banner, the kept products
                // carry indices 0 and 2. A null fullWidthBanner counts as not a banner and is
                // kept.
                val products = it.products.asSequence()
                  .mapIndexed { index, product ->
                    SelroNiaClickoutUiState.Product(index, product)
                  }
                  .filter { product -> product.clickoutProduct.fullWidthBanner != true }
                  .toList()

                SelroNiaClickoutUiState(
                  it,
                  products.map { product -> product.clickoutProduct.image.url },
                  products,
                  pageState.pageIndex
                )
              } else {
                throw IllegalStateException(
                  "SelroNiaClickoutViewModel only clickout offer type is supported. Provided: $it"
                )
              }
            }
          }
        }
        .observeOn(scheduler)
        .distinctUntilChanged()
        .doOnNext { logv("SelroNiaClickoutViewModel: new ui state") }
        .onErrorResumeNext { throwable: Throwable ->
          loge(throwable, SelroNiaClickoutUiState::class.java.simpleName + " feed failed")
          loge(throwable, "SelroNiaClickoutViewModel: fetching offer story state feed error")
          // Completing empty leaves the LiveData holding its last value with no further updates.
          Flowable.empty()
        }
        .subscribeOn(scheduler)
    )
  }()

  override val state: LiveData<SelroNiaClickoutUiState>
    get() = uiState

  private fun onNewTimerEvent(event: TimerEvent) {
    logd("SelroNiaClickoutViewModel onNewTimerEvent() called with: event = [$event]")
    when (event) {
      is TimerEvent.StartTimer -> {
        viewModelScope.launch {
          // Reads one state, suspending until the first arrives if none exists yet, then
          // dispatches one event per shown product using its original index.
          uiState.asFlow().first().run {
            products.forEach { product ->
              analytics.dispatch(
                OfferProductEvent(
                  offer,
                  product.index,
                  product.clickoutProduct,
                  null
                )
              )
            }
          }
        }

        // Sent immediately rather than after the analytics coroutine, so the two are not ordered
        // relative to each other.
        sendAction(StartTimer(event.startIndex, event.numberOfPages))
      }
      // Each lifecycle event maps to exactly the action written here; NextPage, PreviousPage and
      // StopTimer send nothing.
      TimerEvent.End -> sendAction(StoryPaused)
      TimerEvent.Beginning -> sendAction(NextStory)
      TimerEvent.Ended -> sendAction(StoryResumed)
      TimerEvent.Idle -> sendAction(StoryFinished)
      is TimerEvent.NextPage,
      is TimerEvent.PreviousPage,
      is TimerEvent.StopTimer -> {
        // DO NOTHING
      }
    }
  }

  interface ViewModelFactory {
    /**
     * Creates a view model for one resource path; SelroNiaViewModelFactory delegates to it.
     */
    fun create(resourcePath: ResourcePath): SelroNiaClickoutViewModel
  }

}

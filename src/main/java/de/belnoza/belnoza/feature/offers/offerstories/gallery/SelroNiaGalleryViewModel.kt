package de.belnoza.belnoza.feature.offers.offerstories.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.tracking.EventSink
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.syncclient.path.ResourcePath
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import offer.open.OfferOpenSource
import offers.OfferStore
import if_.SelroNiaGalleryUiState
import if_.SelroNiaGalleryUiStateLogger
import storygallery.SelroNiaKeySelector
import if_.ReportOfferOpenedEventsAction
import if_.TriggerOfferClosedEventAction
import wall.migration.MappedFlow
import kotlin.math.max

class SelroNiaGalleryViewModel @AssistedInject constructor(
    private val selroNiaService: OfferStore,
    private val analytics: EventSink,
    @Assisted offerReference: ResourcePath,
    @Assisted val offers: ArrayList<ResourcePath>,
    @Assisted val offerOpenSource: OfferOpenSource
) : BaseViewModel<SelroNiaAction, SelroNiaGalleryUiState>() {

    @AssistedFactory
    interface SelroNiaGalleryViewModelFactory {
        fun create(
            offerReference: ResourcePath,
            offers: ArrayList<ResourcePath>,
            offerOpenSource: OfferOpenSource
        ): SelroNiaGalleryViewModel
    }

    /**
     * Starts at the reference's position, or at 0 when it is not in offers, since indexOf returns
     * -1.
     */
    val currentIndex: Zk.a_2<Int> = Zk.a_2.h(max(0, offers.indexOf(offerReference)))
    /**
     * Stays null until a page is selected; close events are skipped while it is null.
     */
    var lastViewedTime: Long? = null

    override val uiStates: LiveData<SelroNiaGalleryUiState>

    init {
        val scheduler = Yk.a_2.b
        // Combines the selected index with the stored offers into the ordered gallery state
        val uiStateUpdates = io.reactivex.rxjava3.core.Flowable.combineLatest(
            currentIndex.e(scheduler).g().m(),
            selroNiaService.getAll(),
            SelroNiaListCombiner(this)
        ).w(scheduler).m().o(SelroNiaGalleryUiStateLogger, Hk.a_2.d, Hk.a_2.c)
        uiStates = LiveDataReactiveStreams.fromPublisher(Lk.L_2(uiStateUpdates, D6.s_2()).E(scheduler))

        // Opened events fire only when the key chosen by SelroNiaKeySelector changes, not on
        // every state emission.
        MappedFlow(uiStates.asFlow(), 1)
            .distinctUntilChangedBy(SelroNiaKeySelector)
            .onEach(ReportOfferOpenedEventsAction(this))
            .launchIn(viewModelScope)
    }

    fun nextPage() {
        currentIndex.i()?.let { index ->
            val nextIndex = index + 1
            // Past the last page the gallery closes instead of wrapping. For example, with 3
            // offers, index 2 gives 3, and 3 >= 3 closes.
            if (nextIndex >= offers.size) {
                sendAction(SelroNiaAction.CloseGalleryAction)
            } else {
                goToPage(nextIndex)
            }
        }
    }

    fun previousPage() {
        currentIndex.i()?.let { index ->
            val prevIndex = index - 1
            // Going back from the first page closes the gallery.
            if (prevIndex < 0) {
                sendAction(SelroNiaAction.CloseGalleryAction)
            } else {
                goToPage(prevIndex)
            }
        }
    }

    fun goToPage(goToIndex: Int) {
        currentIndex.run {
            i()?.let { currentPosition ->
                if (currentPosition != goToIndex) {
                    lastViewedTime?.let { startTimeMs ->
                        viewModelScope.launch(
                            block = TriggerOfferClosedEventAction(this@SelroNiaGalleryViewModel, currentPosition, startTimeMs)
                        )
                    }
                }
            }
            d(goToIndex)
        }
    }
}

/*
 * Keeps the selected page index in a BehaviorProcessor and combines it with all stored offers
 * through SelroNiaListCombiner into gallery states, exposed as LiveData. The same states are
 * turned into a flow that reports opened events. nextPage, previousPage and goToPage move the
 * index, close the gallery past either end, and report a closed event for the page left, using
 * lastViewedTime as its start.
 */
package de.belnoza.belnoza.feature.offers.offerstories.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.toLiveData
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
import if_.SelroNiaToStoryIdMapper
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import if_.ReportOfferOpenedEventsAction
import if_.TriggerOfferClosedEventAction
import logging.Logger
import wall.migration.MappedFlow
import kotlin.math.max

/**
 * offers sets the gallery order; offerReference only picks the starting index.
 */
class SelroNiaGalleryViewModel @AssistedInject constructor(
    val selroNiaService: OfferStore,
    val analytics: EventSink,
    @Assisted offerReference: ResourcePath,
    @Assisted val offers: ArrayList<ResourcePath>,
    @Assisted val openSource: OfferOpenSource
) : BaseViewModel<SelroNiaAction, SelroNiaGalleryUiState>() {

    /**
     * Generated by Dagger assisted injection; the three assisted arguments come from the intent
     * through SelroNiaViewModelFactory.
     */
    @AssistedFactory
    interface SelroNiaGalleryViewModelFactory {
        fun create(
            offerReference: ResourcePath,
            offers: ArrayList<ResourcePath>,
            offerOpenSource: OfferOpenSource
        ): SelroNiaGalleryViewModel
    }

    /**
     * indexOf gives -1 when the reference is not in offers, and max clamps it, so a missing
     * reference in a list of 3 starts at index 0. value reads the latest index synchronously.
     */
    val currentIndex: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(max(0, offers.indexOf(offerReference)))
    /**
     * Start, in epoch milliseconds, of the current page's viewing period; null until the activity
     * first selects a page.
     */
    var lastViewedTime: Long? = null

    override val uiStates: LiveData<SelroNiaGalleryUiState>

    init {
        // uiStates must be assigned before asFlow reads it below, so this order is required.
        val scheduler = Schedulers.computation()
        // Combines the selected index with the stored offers into the ordered gallery state
        val uiStateUpdates = Flowable.combineLatest(
            currentIndex.observeOn(scheduler).onBackpressureLatest().distinctUntilChanged(),
            selroNiaService.all,
            SelroNiaListCombiner(this)
        ).subscribeOn(scheduler).distinctUntilChanged().doOnNext(SelroNiaGalleryUiStateLogger)
        // An error is logged and the feed completes empty, so the LiveData stops updating instead
        // of receiving the error.
        uiStates = uiStateUpdates.onErrorResumeNext { error: Throwable ->
            Logger.e(error, "SelroNiaGalleryViewModel: gallery state feed error")
            Flowable.empty()
        }.observeOn(scheduler).toLiveData()

        // Opened events fire only when the key chosen by SelroNiaKeySelector changes, not on
        // every state emission.
        MappedFlow<app.card.content.CardContent>(uiStates.asFlow(), 1)
            .distinctUntilChangedBy(SelroNiaToStoryIdMapper)
            .onEach { ReportOfferOpenedEventsAction(this)(it) }
            .launchIn(viewModelScope)
    }

    fun nextPage() {
        // Nothing happens if the index has no value. With 3 offers, index 2 gives 3, which is not
        // below the size, so the gallery closes.
        currentIndex.value?.let { index ->
            val nextIndex = index + 1
            if (nextIndex >= offers.size) {
                sendAction(SelroNiaAction.CloseGalleryAction)
            } else {
                goToPage(nextIndex)
            }
        }
    }

    fun previousPage() {
        currentIndex.value?.let { index ->
            val prevIndex = index - 1
            // From index 0 the previous index is -1, which closes the gallery.
            if (prevIndex < 0) {
                sendAction(SelroNiaAction.CloseGalleryAction)
            } else {
                goToPage(prevIndex)
            }
        }
    }

    fun goToPage(goToIndex: Int) {
        currentIndex.run {
            value?.let { currentPosition ->
                if (currentPosition != goToIndex) {
                    lastViewedTime?.let { startTimeMs ->
                        viewModelScope.launch {
                            TriggerOfferClosedEventAction(this@SelroNiaGalleryViewModel, currentPosition, startTimeMs)()
                        }
                    }
                }
            }
            // Always emits, even for the current index; the distinctUntilChanged in init drops
            // such repeats.
            onNext(goToIndex)
        }
    }
}

/*
 * Maps a flow of gallery states to the offer at each state's current index, dropping states whose
 * index falls outside the story list.
 */
package app.offers.stories

import app.offer.model.Offer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelroNiaFlowMapper(
    val upstream: Flow<SelroNiaGalleryUiState>
) : Flow<Offer> {
    class NotNullCollector(
        val downstream: FlowCollector<Offer>
    ) : FlowCollector<SelroNiaGalleryUiState> {
        override suspend fun emit(value: SelroNiaGalleryUiState) {
            value.orderedOfferStories.getOrNull(value.currentSelroNiaIndex)?.let {
                downstream.emit(it)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Offer>) {
        // Each collection of this flow starts its own collection of upstream.
        upstream.collect(NotNullCollector(collector))
    }
}

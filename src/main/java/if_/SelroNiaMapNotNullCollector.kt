/*
 * Forwards the current story of each gallery state to the wrapped collector, and an index outside
 * the list, including any index into an empty list, emits nothing.
 */
package if_

import app.card.content.CardContent
import kotlinx.coroutines.flow.FlowCollector

class SelroNiaMapNotNullCollector(private val upstream: FlowCollector<CardContent>) : FlowCollector<SelroNiaGalleryUiState> {
    override suspend fun emit(value: SelroNiaGalleryUiState) {
        value.orderedOfferStories
            .getOrNull(value.currentSelroNiaIndex)
            ?.let {
                upstream.emit(it)
            }
    }
}

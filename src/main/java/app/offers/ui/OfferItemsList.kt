package app.offers.ui

import de.belnoza.belnoza.feature.offers.ui.OfferCollectionElement
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Devuelve los elementos de la lista que están visibles en el grid.
 */
internal class OfferItemsList(
    val gridState: LazyStaggeredGridState,
    val items: SnapshotStateList<OfferCollectionElement>
) :  () -> List<OfferCollectionElement>{
    override fun invoke(): List<OfferCollectionElement> {
        // Maps each visible grid position back to its element. The result follows the last layout
        // and is empty when nothing is visible.
        return gridState.layoutInfo.visibleItemsInfo.map { items[it.index] }
    }
}

/*
 * Returns the list elements for the items the grid currently lays out as visible, in the order its
 * layout info lists them.
 */
package app.offers.clickout

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement

internal class VisibleOffersFunction(
    private val gridState: LazyStaggeredGridState,
    private val offers: SnapshotStateList<CollectionElement>,
) : () -> List<CollectionElement> {
    override fun invoke(): List<CollectionElement> =
        gridState.layoutInfo.visibleItemsInfo.mapNotNull { offers.getOrNull(it.index) }
}

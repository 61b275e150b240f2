/*
 * Registers one lazy grid item per element of the snapshot list, taking the span, content type and
 * content for each index from that same list.
 */
package app.offers.clickout

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement

internal class OfferGridContent(
    private val offers: SnapshotStateList<CollectionElement>,
) : (LazyStaggeredGridScope) -> Unit {
    @ExperimentalFoundationApi
    override fun invoke(lazyStaggeredGridScope: LazyStaggeredGridScope) {
        // Count and all three callbacks read the same list by index, so they stay consistent only
        // while it is not changed between these reads.
        lazyStaggeredGridScope.items(
            count = offers.size,
            span = { index -> CollectionElementMapper(offers[index]) },
            contentType = OfferContentTypeFunction(offers),
            itemContent = OfferItemContent(offers),
        )
    }
}

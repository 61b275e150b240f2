/*
 * Tells the lazy grid which kind of slot each index holds, so item compositions are reused only
 * between elements of the same type.
 */
package app.offers.clickout

import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement.Header
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement.CollectionItem

internal class OfferContentTypeFunction(
    private val items: List<CollectionElement>,
) : (Int) -> GridItemType {
    /**
     * The index must be within items, since items[index] throws otherwise; for example, a
     * CollectionItem with highlighted true gives BANNER and one with false gives PRODUCT.
     */
    override fun invoke(index: Int): GridItemType = when (val item = items[index]) {
        is CollectionItem -> if (item.highlighted) GridItemType.BANNER else GridItemType.PRODUCT
        is Header -> GridItemType.HEADER
    }
}

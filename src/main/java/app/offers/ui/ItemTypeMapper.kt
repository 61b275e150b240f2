/*
 * Gives the ItemType of the element at an index: HEADER for headers, BANNER for products whose h
 * is true, and PRODUCT for all other products.
 */
package app.offers.ui

import de.belnoza.belnoza.feature.offers.ui.JobStateValue.OfferPage.ClickoutCollection.OfferCollectionElement

internal class ItemTypeMapper(
    private val items: List<OfferCollectionElement>,
) : Function1<Int, ItemType> {

    /**
     * The when covers Product and Header with no else branch. An index outside items throws.
     */
    override fun invoke(index: Int) = when (val collectionElement = items[index]) {
        is OfferCollectionElement.Product -> when (collectionElement.h) {
            true -> ItemType.BANNER
            else -> ItemType.PRODUCT
        }

        is OfferCollectionElement.Header -> ItemType.HEADER
    }
}

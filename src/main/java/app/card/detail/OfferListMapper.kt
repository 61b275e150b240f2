/*
 * Narrows a list of nullable offers to non-null items by filtering for the card details placement
 * given at construction.
 */
package app.card.detail

import app.offer.model.PlacementType
import savedstate.filterForPlacement

internal class OfferListMapper<T : Any>(private val offerComparator: PlacementType.CardDetails) : b50.n_2<List<T?>, List<T>> {
    override fun apply(offerList: List<T?>): List<T> = offerList.filterForPlacement(offerComparator)
}

/*
 * Enumerates offer placements as five fixed list sections, plus card and offer details that carry
 * their related provider or offer.
 */
package app.card.content

import app.sync.resources.ResourceProvider

sealed class PlacementType {
    object OfferListMain : PlacementType()
    object OfferListOther : PlacementType()
    object OfferListFeatured : PlacementType()
    object CardListFeatured : PlacementType()
    object CardListStories : PlacementType()
    data class CardDetails(val provider: ResourceProvider) : PlacementType()
    data class OfferDetails(val offer: CardContent) : PlacementType()

    companion object {
        /**
         * This lazily built array holds only the two offer-list objects.
         */
        val all by lazy {
            arrayOf(
                    OfferListMain,
                    OfferListOther
            )
        }
    }
}

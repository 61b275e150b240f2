/*
 * Lists the screen sections where offers can be placed. List sections are singletons, while detail
 * sections carry the offer or provider they belong to.
 */
package app.offer.model

import dto.json.ResourceProvider

sealed class PlacementType {

    // Offer List
    object OfferListFeatured : PlacementType()
    object OfferListMain : PlacementType()
    object OfferListOther : PlacementType()

    // Card List
    object CardListFeatured : PlacementType()
    object CardListStories : PlacementType()

    // Detail
    data class OfferDetails(val offer: Offer) : PlacementType()
    data class CardDetails(val provider: ResourceProvider) : PlacementType()

    companion object {
        /**
         * Holds only OfferListMain and OfferListOther, in that order, and is created on first
         * access.
         */
        val offerListPlacements by lazy {
            arrayOf(
                    OfferListMain,
                    OfferListOther
            )
        }
    }
}

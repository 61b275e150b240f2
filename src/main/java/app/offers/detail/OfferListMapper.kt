package app.offers.detail

import app.card.content.CardContent
import app.card.content.OfferBundle
import app.card.content.PlacementType
import app.card.content.matches
import app.offers2.ReverseScoreComparator

class OfferListMapper(private val offer: CardContent) :
    io.reactivex.rxjava3.functions.Function<List<CardContent>, List<OfferBundle>> {
    /**
     * One bundle per placement of a fetched offer that matches this offer's related-offers
     * placement, highest placement weight first.
     */
    override fun apply(fetchedOffers: List<CardContent>): List<OfferBundle> {
        val placementType = PlacementType.OfferDetails(offer)
        return fetchedOffers
            .flatMap { fetched ->
                fetched.placements.filter { placementType.matches(it) }.map { OfferBundle(fetched, it) }
            }
            .sortedWith(ReverseScoreComparator)
    }
}

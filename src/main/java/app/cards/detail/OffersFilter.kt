package app.cards.detail

import app.card.content.CardContent
import app.card.content.OfferBundle
import app.offers2.ReverseScoreComparator
import dto.json.ResourceProvider
import io.reactivex.rxjava3.functions.Function

/**
 * Keeps the offers placed in the related-offers section of this provider's card details, one
 * bundle per matching placement, best score first.
 */
class OffersFilter(private val provider: ResourceProvider) : Function<List<CardContent>, List<OfferBundle>> {
    override fun apply(offers: List<CardContent>): List<OfferBundle> {
        val place = "card-details#section=related-offers#card-provider-identity=${provider.resourcePath.asString()}"
        return offers
            .flatMap { offer -> offer.placements.filter { it.place == place }.map { OfferBundle(offer, it) } }
            .sortedWith(ReverseScoreComparator)
    }
}

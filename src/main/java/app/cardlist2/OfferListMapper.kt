/*
 * Filters the offers with OfferFilter for the CardDetails placement of the provider of the card
 * given at construction.
 */
package app.cardlist2

import app.card.content.PlacementType
import app.cardtype.OfferFilter
import priderel.LoyaltyCardPlus

class OfferListMapper(
    val arg: LoyaltyCardPlus,
) : Fk.n_2<Any?, Any?> {

    override fun apply(offers: Any?): Any? {
        return OfferFilter.filterFor(offers as List<*>, PlacementType.CardDetails(provider = arg.provider))
    }
}

/*
 * Concatenates seven offer lists, drops offers that are unavailable at the moment of the call, and
 * sorts the rest with OfferByPathComparator.
 */
package app.offers

import app.availability.filterAvailable
import app.offer.model.Offer
import io.reactivex.rxjava3.functions.Function7
import java.time.OffsetDateTime

object OfferListCombiner : Function7<
    List<Offer>,
    List<Offer>,
    List<Offer>,
    List<Offer>,
    List<Offer>,
    List<Offer>,
    List<Offer>,
    List<Offer>> {

    // Merges all offer types, keeps those available now and orders them by path
    override fun apply(
        leaflets: List<Offer>,
        carousels: List<Offer>,
        flyers: List<Offer>,
        deeplinks: List<Offer>,
        coupons: List<Offer>,
        onlineCoupons: List<Offer>,
        clickoutCollections: List<Offer>
    ): List<Offer> {
        // The lists are appended in parameter order, and sortedWith is stable, so offers with
        // equal path strings keep this order. Availability is checked against the time of each
        // call, so an offer that expires between emissions stays until the next emission.
        return mutableListOf<Offer>().apply {
            addAll(leaflets)
            addAll(carousels)
            addAll(flyers)
            addAll(deeplinks)
            addAll(coupons)
            addAll(onlineCoupons)
            addAll(clickoutCollections)
        }.filterAvailable(OffsetDateTime.now()).sortedWith(OfferByPathComparator<Offer>())
    }
}

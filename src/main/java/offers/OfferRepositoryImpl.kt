/*
 * Turns the offer service's bundle stream into a shared stream of offers for the story card list,
 * and answers per-path lookups from that stream. Bundles pass through OfferListMerger, are then
 * filtered, reduced to one per issuer, sorted by a chain of comparators, and narrowed to offers
 * with a CardListStories placement. Saving goes straight to the service.
 */
package offers

import app.offer.model.Offer
import app.offer.model.OfferBundle
import app.offer.model.PlacementType
import app.offer.model.matches
import app.offers.OfferService
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import functions.Function2
import reactive.Observable
import reactive.SharedObservable
import savedstate.ListUtils

class OfferRepositoryImpl(
    val offerService: OfferService
) : OfferRepository {


    override val offersStream: SharedObservable<List<Offer>> = Observable(
        Observable(offerService.observeOffers(), OfferListMerger),
        Function2<List<OfferBundle>, List<Offer>> { offerListEntries ->
            val recentOffers = offerListEntries
                .filter { offerListEntry ->
                    // leaflets and carousels with at most 170 pages, and clickout product collections
                    offerListEntry.offer.let {
                        when (it) {
                            is Offer.Leaflet -> it.pages.size <= 170
                            is Offer.Carousel2 -> it.pages.size <= 170
                            is Offer.ClickoutProductCollection -> true
                            else -> false
                        }
                    }
                }
                .distinctBy { it.offer.issuer.id }
                .sortedWith(NameTieBreakComparator(ProviderTieBreakComparator(IdTieBreakComparator(CategoryTieBreakComparator(OfferDateComparator())))))

            recentOffers
                .filter { it.offer.placements.any { cond -> PlacementType.CardListStories.matches(cond) } }
                .map { it.offer }
        }
    ).share()

    override fun offersFor(path: ResourcePath): Observable<Option<Offer>> {
        // Each emitted list is searched with OfferLookup for this path.
        return Observable(offersStream, OfferLookup(path))
    }

    override fun addOffer(offer: Offer) {
        offerService.saveOffer(offer)
    }

    private object OfferListMerger : Function2<List<OfferBundle>, List<OfferBundle>> {
        override fun apply(offerList: List<OfferBundle>): List<OfferBundle> {
            val card = ListUtils.forPlacement(offerList, PlacementType.OfferListMain)
            val stories = ListUtils.forPlacement(offerList, PlacementType.OfferListOther)
            return stories + card
        }
    }
}

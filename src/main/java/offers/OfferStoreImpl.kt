package offers

import Fk.n_2
import Hl.L_2
import Lk.H_2
import Lk.j_2
import N0.t_2
import N0.u_2
import app.card.content.CardContent
import app.card.content.OfferBundle
import app.card.content.PlacementMatcher
import app.card.content.PlacementType
import de.belnoza.syncclient.path.ResourcePath
import common.monad.Option
import app.offers2.OfferService

/**
 * Inclusive limit: a carousel or leaflet with 170 pages is kept and one with 171 is dropped.
 */
const val MAX_OFFER_ITEMS = 170

class OfferStoreImpl(private val offerService: OfferService) : OfferStore {

    private val offers: j_2<List<CardContent>>

    private object OfferListMerger : n_2<List<OfferBundle>, List<OfferBundle>> {
        override fun apply(offerList: List<OfferBundle>): List<OfferBundle> {
            // In the merged list, main-list entries come before other-list entries. The issuer
            // filter below depends on this order.
            val regularOffers = L_2.c(offerList, PlacementType.OfferListMain)
            val otherOffers = L_2.c(offerList, PlacementType.OfferListOther)
            return regularOffers + otherOffers
        }
    }

    init {
        offers = offerService.all
                .v(OfferListMerger)
                .v(object : n_2<List<OfferBundle>, List<CardContent>> {
                    override fun apply(offerListEntries: List<OfferBundle>): List<CardContent> {
                        // Carousels and leaflets with more than MAX_OFFER_ITEMS pages are dropped without warning.
                        var filteredOffers = offerListEntries.filter {
                            // Content types not listed here are always dropped.
                            when (val offer = it.offer) {
                                is CardContent.Carousel2 -> offer.pages.size <= MAX_OFFER_ITEMS
                                is CardContent.Leaflet -> offer.pages.size <= MAX_OFFER_ITEMS
                                is CardContent.ClickoutProductCollection -> true
                                else -> false
                            }
                        }

                        // Keep only the first offer of each issuer.
                        val issuerSet = hashSetOf<String>()
                        // This runs before sorting, so the surviving offer is the first in merged
                        // order, not the best-ranked one. add returns false for an issuer already
                        // seen.
                        filteredOffers = filteredOffers.filter { issuerSet.add(it.offer.issuer.id) }

                        // Chain the offer comparators: ExpiryComparator (wrapped), then PriorityComparator, then SecondaryKeyComparator.
                        fun comparatorOfOffersChainedListTail() =
                                t_2(SecondaryKeyComparator(PriorityComparator(u_2(ExpiryComparator(), 1))))

                        val sortedOffers = filteredOffers.sortedWith(comparatorOfOffersChainedListTail())

                        // Only offers placed in the card list stories are kept.
                        return sortedOffers.filter {
                            it.offer.placements.any { placement ->
                                PlacementMatcher.matches(PlacementType.CardListStories, placement)
                            }
                        }
                            .map { offerEntry -> offerEntry.offer }
                    }
                }).m()
    }

    override val all: j_2<List<CardContent>> get() = offers

    override fun offersFor(path: ResourcePath): H_2<Option<CardContent>> {
        // Derived from the same offers as all, so lookups see the same filtered list.
        return offers.v(OfferForPathMapper(path))
    }

    override fun save(offer: CardContent) {
        // Only forwards to offerService. This class keeps no local list to update.
        offerService.updateOffer(offer)
    }
}

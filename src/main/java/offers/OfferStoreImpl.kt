/*
 * Builds the visible offer stream from the offer service. Each emitted list is expanded into one
 * bundle per main or other placement, filtered by type and page count, cut to one bundle per
 * issuer, sorted, limited to offers with a card-list-stories placement and unwrapped to offers.
 * Consecutive equal results are dropped, both all and offersFor read this stream, and save goes
 * straight to the service.
 */
package offers

import app.card.content.CardContent
import app.card.content.OfferBundle
import app.card.content.PlacementType
import app.card.content.matches
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import de.belnoza.syncclient.path.ResourcePath
import common.monad.Option
import app.offers2.OfferService

/**
 * Inclusive page limit: a leaflet with 170 pages passes, one with 171 is removed.
 */
const val MAX_OFFER_ITEMS = 170

class OfferStoreImpl(private val offerService: OfferService) : OfferStore {

    private val offers: Flowable<List<CardContent>>

    private object OfferListMerger : Function<List<CardContent>, List<OfferBundle>> {
        override fun apply(offerList: List<CardContent>): List<OfferBundle> {
            val regularOffers = forPlacement(offerList, PlacementType.OfferListMain)
            val otherOffers = forPlacement(offerList, PlacementType.OfferListOther)
            // Main-list bundles come first, so for an issuer with both kinds the issuer filter
            // below keeps a main-list bundle.
            return regularOffers + otherOffers
        }

        // One entry for each placement of an offer that matches the type.
        private fun forPlacement(offers: List<CardContent>, type: PlacementType): List<OfferBundle> =
            offers.flatMap { offer -> offer.placements.filter { type.matches(it) }.map { OfferBundle(offer, it) } }
    }

    init {
        offers = offerService.getAll()
                .map(OfferListMerger)
                .map(object : Function<List<OfferBundle>, List<CardContent>> {
                    override fun apply(offerListEntries: List<OfferBundle>): List<CardContent> {
                        // Carousels and leaflets with more than MAX_OFFER_ITEMS pages are dropped without warning.
                        var filteredOffers = offerListEntries.filter {
                            // Any other content type is removed.
                            when (val offer = it.offer) {
                                is CardContent.Carousel -> offer.pages.size <= MAX_OFFER_ITEMS
                                is CardContent.Leaflet -> offer.pages.size <= MAX_OFFER_ITEMS
                                is CardContent.ClickoutProductCollection -> true
                                else -> false
                            }
                        }

                        // Keep only the first offer of each issuer.
                        val issuerSet = hashSetOf<String?>()
                        // The set is created per emission, and add returns false for an id already
                        // seen; a null id counts as one issuer.
                        filteredOffers = filteredOffers.filter { issuerSet.add(it.offer.issuer.id) }

                        // Chain the offer comparators: ExpiryComparator (wrapped), then PriorityComparator, then SecondaryKeyComparator.
                        fun comparatorOfOffersChainedListTail() =
                                SecondaryKeyComparator(PriorityComparator(ExpiryComparator().reversed()))

                        // Net order: active offers first, then higher placement weight, then
                        // earlier validity end.
                        val sortedOffers = filteredOffers.sortedWith(comparatorOfOffersChainedListTail())

                        // Only offers placed in the card list stories are kept.
                        return sortedOffers.filter {
                            // This reads the offer's own placements, not the bundle's, so a
                            // main-list bundle survives if the offer also has a card-list-stories
                            // placement.
                            it.offer.placements.any { placement ->
                                PlacementType.CardListStories.matches(placement)
                            }
                        }
                            .map { offerEntry -> offerEntry.offer }
                    }
                }).distinctUntilChanged()
    }

    override val all: Flowable<List<CardContent>> get() = offers

    override fun offersFor(path: ResourcePath): Flowable<Option<CardContent>> {
        return offers.map(OfferForPathMapper(path))
    }

    override fun save(offer: CardContent) {
        offerService.updateOffer(offer)
    }
}

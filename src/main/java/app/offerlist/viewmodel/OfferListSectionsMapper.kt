/*
 * Splits offer bundles by placement type into the featured, main and other sections, and emits
 * that section map once.
 */
package app.offerlist.viewmodel

import app.card.content.OfferBundle
import app.card.content.PlacementType
import app.offerlist.viewmodel.OfferListViewModel.Section as OfferSection
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class OfferListSectionsMapper(private val viewModel: OfferListViewModel) :
    Function<List<OfferBundle>, Flowable<OfferSections>> {
    override fun apply(offerList: List<OfferBundle>): Flowable<OfferSections> {
        // At most one featured offer is kept: with three featured bundles only the first survives,
        // and with none the section holds an empty list.
        val featuredOffers = offerList.match(PlacementType.OfferListFeatured).take(1)
        val mainOffers = offerList.match(PlacementType.OfferListMain)
        val otherOffers = offerList.match(PlacementType.OfferListOther)
        return Flowable.just(
            mapOf(
                OfferSection.FEATURED_OFFERS to featuredOffers,
                OfferSection.MAIN_OFFERS to mainOffers,
                OfferSection.OTHER_OFFERS to otherOffers
            )
        )
    }
}

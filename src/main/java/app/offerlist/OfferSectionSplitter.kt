/*
 * Groups the offers into the featured, main and other sections by placement type, then wraps the
 * resulting map through Bk.f_2.u.
 */
package app.offerlist

import app.card.content.OfferBundle
import app.card.content.PlacementType

class OfferSectionSplitter(
    private val viewModel: OfferListViewModel
) : Fk.n_2<List<OfferBundle>, Bk.f_2<Map<OfferListViewModel.Section, List<OfferBundle>>>> {

    override fun apply(offerList: List<OfferBundle>): Bk.f_2<Map<OfferListViewModel.Section, List<OfferBundle>>> {
        // only the first featured offer is kept
        val featuredOfferList = offerList
            .filterByPlacement(PlacementType.OfferListFeatured)
            .take(1)
        // Unlike the featured section, the main and other sections are not capped in size.
        val mainOfferList = offerList.filterByPlacement(PlacementType.OfferListMain)
        val otherOfferList = offerList.filterByPlacement(PlacementType.OfferListOther)

        // Every section key is present even when its list is empty. For example, with no featured
        // offer, FEATURED_OFFERS maps to an empty list.
        val resultMap = mapOf(
            OfferListViewModel.Section.FEATURED_OFFERS to featuredOfferList,
            OfferListViewModel.Section.MAIN_OFFERS to mainOfferList,
            OfferListViewModel.Section.OTHER_OFFERS to otherOfferList
        )

        return Bk.f_2.u(resultMap)
    }
}

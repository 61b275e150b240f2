/*
 * Combines the offers grouped by section, the load state and the card coupon entries (quateVo)
 * into the final view state. The rows are laid out in a fixed order under headers, and the spinner
 * shows only while the state is REFRESHING.
 */
package app.offerlist

class OfferListCombiner(
    private val viewModel: OfferListViewModel
) : Fk.g_2<
    Map<OfferListViewModel.Section, List<OfferListState>>,
    OfferListLoadState,
    List<OfferListState>,
    OfferListViewState
    > {

    override fun a(
        offerList: Map<OfferListViewModel.Section, List<OfferListState>>,
        loadResult: OfferListLoadState,
        quateVo: List<OfferListState>
    ): OfferListViewState {
        val empty = emptyList<OfferListState>()
        // A section missing from the map is treated as an empty one.
        val featuredOfferList: List<OfferListState> = offerList[OfferListViewModel.Section.FEATURED_OFFERS] ?: empty
        val mainOfferList: List<OfferListState> = offerList[OfferListViewModel.Section.MAIN_OFFERS] ?: empty
        val otherOfferList: List<OfferListState> = offerList[OfferListViewModel.Section.OTHER_OFFERS] ?: empty
        // Only the three offer sections decide emptiness. If all three are empty, the rows are
        // just EmptyList, and any quateVo entries are dropped.
        val listEntries: List<OfferListState> = if (
            featuredOfferList.isEmpty() &&
            mainOfferList.isEmpty() &&
            otherOfferList.isEmpty()
        ) {
            listOf(OfferListState.EmptyList)
        } else {
            // The order is: the coupons header (only when quateVo is non-empty), quateVo,
            // featured, the offers header (only when main or other is non-empty), main, then
            // other. For example, one featured offer and nothing else gives just that row, with no
            // offers header.
            buildList {
                quateVo.takeIf { it.isNotEmpty() }?.let {
                    add(OfferListState.SectionHeader(R.string.offer_list_header_card_coupons))
                }
                addAll(quateVo)
                addAll(featuredOfferList)
                if (mainOfferList.isNotEmpty() || otherOfferList.isNotEmpty()) {
                    add(OfferListState.SectionHeader(R.string.offer_list_header_offers))
                }
                addAll(mainOfferList)
                addAll(otherOfferList)
            }.toList()
        }
        return OfferListViewState(
            showLoading = loadResult == OfferListLoadState.REFRESHING,
            listEntries = listEntries
        )
    }
}

/*
 * Copies the current FilterState with the new search text and passes it to
 * viewModel.filterState.d, keeping the other fields unchanged.
 */
package app.cardetail.observers

import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel
import de.belnoza.ui.cards.detail.coupons.filter.FilterState

class FilterTextUpdate(val viewModel: CardDetailCouponsViewModel) : (String) -> Unit {

    override fun invoke(it: String) {
        with(viewModel.filterState) {
            d((l() as FilterState).copy(searchText = it))
        }
    }
}

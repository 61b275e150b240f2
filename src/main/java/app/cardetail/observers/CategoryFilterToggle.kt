/*
 * Toggles one category in the coupons filter: checked adds it to categoriesDisabled and unchecked
 * removes it. A copy of the current FilterState with that set is then passed to
 * viewModel.filterState.d.
 */
package app.cardetail.observers

import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel
import de.belnoza.ui.cards.detail.coupons.filter.FilterState

class CategoryFilterToggle(val viewModel: CardDetailCouponsViewModel) : (String, Boolean) -> Unit {

    override fun invoke(category: String, checked: Boolean) {
        // A null filter state reads as no disabled categories, but the copy below requires a
        // non-null FilterState.
        val categories = with(viewModel.filterState.l() as FilterState?) {
            this?.categoriesDisabled
        } ?: emptySet()
        val disabledCategories = when (checked) {
            true -> categories + category
            false -> categories - category
        }
        with(viewModel.filterState) {
            d((l() as FilterState).copy(categoriesDisabled = disabledCategories))
        }
    }
}

/*
 * Long-press action for a loyalty card row that toggles the card's selection in the view model.
 */
package cardlist

import app.loyalty.LoyaltyCardPlus

class CardDetailsOpener(
    private val card: LoyaltyCardPlus,
    private val viewModel: CardListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleStoreSelection(card)
    }
}

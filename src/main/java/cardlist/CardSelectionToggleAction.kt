/*
 * Long-press action for a gift card row that toggles its selection in the view model.
 */
package cardlist

import app.model.GiftCard
import sync.SyncedData

class CardSelectionToggleAction(
    private val viewModel: CardListViewModel,
    private val card: SyncedData<GiftCard>
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleGiftCardSelection(card)
    }
}

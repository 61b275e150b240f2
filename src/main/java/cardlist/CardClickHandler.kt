/*
 * Handles a tap on a loyalty card row. While any selection exists, the tap toggles this card's
 * selection. Otherwise it turns editing off and asks the view model to open the card's details,
 * holding the tapped view only weakly.
 */
package cardlist

import android.view.View
import app.loyalty.LoyaltyCardPlus
import java.lang.ref.WeakReference

class CardClickHandler(
    private val card: LoyaltyCardPlus,
    private val viewModel: CardListViewModel
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (viewModel.hasSelections()) {
            true -> viewModel.toggleStoreSelection(card)
            false -> {
                viewModel.editing.onNext(false)
                val act = CardListAction.OpenCardDetails(card, WeakReference(view))
                viewModel.sendAction(act)
            }
        }
    }
}

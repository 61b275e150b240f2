/*
 * Turns a click on any view into an OpenNotesDetail event that carries that view and is sent to
 * the view model.
 */
package app.card.detail

import android.view.View
import de.belnoza.ui.cards.detail.CardDetailEvent
import de.belnoza.ui.cards.detail.CardDetailViewModel

internal class CardDetailViewClickHandler(private val viewModel: CardDetailViewModel) : Function1<View, Unit> {
    override fun invoke(view: View) {
        viewModel.sendAction(CardDetailEvent.OpenNotesDetail(view))
    }
}

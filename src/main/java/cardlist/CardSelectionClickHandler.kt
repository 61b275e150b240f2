/*
 * Handles a tap on a gift card row. While a selection exists, the tap toggles this gift card's
 * selection. Otherwise it reports a display-started analytics event, then turns editing off and
 * asks the view model to open the gift card's details.
 */
package cardlist

import android.view.View
import app.analytics.events.GiftCardDisplayStartedEvent
import app.model.GiftCard
import sync.SyncedData
import events.giftcard2.GiftCardDisplayStartedSource
import java.lang.ref.WeakReference

class CardSelectionClickHandler(
    private val viewModel: CardListViewModel,
    private val card: SyncedData<GiftCard>
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (viewModel.hasSelections()) {
            true -> viewModel.toggleGiftCardSelection(card)
            false -> {
                viewModel.analytics.get()
                    .dispatch(
                        GiftCardDisplayStartedEvent(
                            card.data,
                            card.path,
                            if (viewModel.editing.value == true) {
                                GiftCardDisplayStartedSource.CARD_LIST_SEARCH
                            } else {
                                GiftCardDisplayStartedSource.CARD_LIST
                            }
                        )
                    )
                viewModel.editing.onNext(false)
                val act = CardListAction.OpenGiftCardDetails(card, WeakReference(view))
                viewModel.sendAction(act)
            }
        }
    }
}

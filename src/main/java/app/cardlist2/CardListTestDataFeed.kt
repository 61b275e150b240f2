/*
 * Builds one card list state from every stored loyalty card, suspending on each card's first built
 * state in turn. It then emits that state once, with an action mode count of 0 and every flag
 * false.
 */
package app.cardlist2

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.reactive.awaitFirst

class CardListTestDataFeed(private val viewModel: CardListViewModel) {
    suspend operator fun invoke(stateHolder: LiveDataScope<CardListUiState>) {
        val cards = viewModel.loyaltyCardService.get().getAllCards().map { loyaltyCardPlus ->
            viewModel.buildCardState(loyaltyCardPlus, viewModel).awaitFirst()
        }
        val state = CardListUiState(cards, CardListActionModeState(0, R.string.empty, false), false, false, false)
        stateHolder.emit(state)
    }
}

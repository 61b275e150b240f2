/*
 * Emits one Card List state built from benchmark test data. Each item is turned into a card feed,
 * waiting for each feed's first emission in turn. The state has no selections and every loading
 * flag off.
 */
package cardlist

import androidx.lifecycle.LiveDataScope
import de.belnoza.belnoza.R
import kotlinx.coroutines.reactive.awaitFirst

suspend fun LiveDataScope<CardListUiState>.testDataFeedCoroutine(viewModel: CardListViewModel) {
    val feeds = viewModel.benchmarkDataProvider.get().testData().map { CardListViewModel.buildCardFeed(it, viewModel).awaitFirst() }
    val uistate = CardListUiState(
        feeds,
        ActionModeState(0, R.string.delete_store_card_question, false),
        isLoadingOffers = false,
        isLoadingHints = false,
        isLoading = false
    )
    emit(uistate)
}

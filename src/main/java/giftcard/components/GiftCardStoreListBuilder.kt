/*
 * Emits the lazy list rows for the store state: each Header becomes one promotion row plus a
 * product grid, Empty becomes a placeholder row and Footer becomes a one-column grid.
 */
package giftcard.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import app.ui.compose.gridItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun LazyListScope.giftCardStoreItems(
        state: GiftCardStoreState,
        scope: CoroutineScope,
        listState: LazyListState
) {
    // While refreshing is set, a coroutine scrolls back to the first row and then clears the flag.
    if (state.refreshing.value) {
        scope.launch {
            listState.scrollToItem(0)
            state.refreshing.value = false
        }
    }

    state.items.forEach { item ->
        if (item is GiftCardStoreViewModel.Item.Header) {
            // The column count follows the first product: a Product gives 2, while a Promotion or
            // an empty list gives 1.
            val columns = when (item.products.firstOrNull()) {
                is GiftCardStoreViewModel.Item.Promotion -> 1
                is GiftCardStoreViewModel.Item.Product -> 2
                else -> 1
            }
            item { PromotionItemContent(item) }
            gridItems(item.products, columns, productGridLambda)
        }
        if (item is GiftCardStoreViewModel.Item.Empty) item(content = emptyItemLambda)
        if (item is GiftCardStoreViewModel.Item.Footer) gridItems(item.items, 1, footerLambda)
    }
}

package app.giftcard.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.giftcard.ui.GiftCardProductsViewModel.ListEntry
import app.giftcard.ui.GiftCardProductsViewModel.ViewMode
import app.ui.compose.HintView
import app.ui.compose.LazyItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fills the store list: each section gets its header and its products (two per row in card
 * mode), search results come as one column, a hint as a full-width banner.
 */
class LazyListBuilderLambda(
  private val viewModel: GiftCardStoreUiState,
  private val scope: CoroutineScope,
  private val scrollState: LazyListState,
) : Function1<LazyListScope, Unit> {
  public override fun invoke(listScope: LazyListScope) {
    // The flag is reset by ClearLoadingCoroutine once the list is back at its top.
    if (viewModel.shouldShowSectionsAndHeader.value) {
      scope.launch { ClearLoadingCoroutine(scrollState, viewModel) }
    }
    for (entry: ListEntry in viewModel.listEntries) {
      if (entry is ListEntry.Hint) {
        listScope.item { HintView(entry.hint, Modifier.fillMaxWidth().padding(horizontal = 16.dp)) }
      }
      if (entry is ListEntry.Section) {
        listScope.item { StoreSectionHeader(entry.title) }
        val itemsPerRow = if (entry.products.firstOrNull()?.viewMode == ViewMode.CARD) 2 else 1
        listScope.LazyItems(entry.products, itemsPerRow) { StoreProductItem(it as ListEntry.Product) }
      }
      if (entry is ListEntry.SearchResults) {
        listScope.LazyItems(entry.products, 1) { StoreProductItem(it as ListEntry.Product) }
      }
      if (entry is ListEntry.Placeholder) {
        listScope.item { StorePlaceholder() }
      }
    }
  }
}

package app.giftcard.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.currentComposer
import app.ui.compose.LazyItems
import giftcards.GiftCardProductsViewModel.ListEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LazyListBuilderLambda(
  private val viewModel: GiftCardStoreUiState,
  private val scope: CoroutineScope,
  private val scrollState: LazyListState,
) : Function1<LazyListScope, Unit> {
  public override fun invoke(p0: LazyListScope) {
    if (viewModel.shouldScrollToTop.value) {
      // The flag stays true until the scroll ends, so rebuilds before then launch again.
      scope.launch { ClearLoadingCoroutine(scrollState, viewModel) }
    }

    // Entries of none of these types add no items.
    for (entry: ListEntry in viewModel.listEntries) {
      if (entry is ListEntry.Banner) {
        p0.item { BannerItemLambda(entry).invoke(this, currentComposer, 0) }
      }

      if (entry is ListEntry.Card) {
        // 2 while the card's entries are still loading, 1 otherwise
        val sampleEntry = a60.u_2.a0(entry.id)
        val type = if (sampleEntry is ListEntry.Loaded || sampleEntry !is ListEntry.Loading) 1 else 2
        p0.item { ProductItemLambda(entry).invoke(this, currentComposer, 0)
        }

        // Grid items for this card follow directly after its title item.
        LazyItems(p0, entry.id, type, ComposableSingletons.productGridLambda)
      }

      if (entry is ListEntry.Placeholder) {
        p0.item(null, null, ComposableSingletons.itemPlaceholderLambda)
      }

      if (entry is ListEntry.Product) {
        LazyItems(p0, entry.product, 1, ComposableSingletons.productGridItemLambda)
      }
    }
  }
}

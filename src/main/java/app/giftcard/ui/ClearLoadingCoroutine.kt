/*
 * Scrolls the list to its first item, then clears the sections-and-header flag.
 */
package app.giftcard.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun ClearLoadingCoroutine(scrollState: LazyListState, viewModel: GiftCardStoreUiState) {
  scrollState.scrollToItem(0)
  viewModel.shouldShowSectionsAndHeader.value = false
}

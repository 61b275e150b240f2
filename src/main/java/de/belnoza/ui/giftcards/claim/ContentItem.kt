/*
 * Lazy-list item whose only work is calling showClaimMap on the claimable state.
 */
package de.belnoza.ui.giftcards.claim

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ContentItem(state: GiftCardClaimUiState.ShowClaimableScreen) {
  state.showClaimMap()
}

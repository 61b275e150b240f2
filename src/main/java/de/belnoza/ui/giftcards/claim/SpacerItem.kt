/*
 * Lazy-list item that calls showClaimButton with the state's message, then adds vertical space.
 */
package de.belnoza.ui.giftcards.claim

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.SpacerItem(state: GiftCardClaimUiState.ShowClaimableScreen) {
  showClaimButton(statusMessage = state.message)
  // Vertical padding of 32 dp on an otherwise empty Spacer gives it 64 dp of height.
  Spacer(Modifier.padding(vertical = 32.dp))
}

package de.belnoza.ui.giftcards.claim

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ActionButtonItem(state: GiftCardClaimUiState.ShowClaimableScreen) {
  // Clicks do nothing while the state has no onClaimClicked.
  Button(
    onClick = OnClickAction(state),
    content = buttonComposable
  )
}

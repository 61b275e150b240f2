/*
 * Lazy-list item that shows the claim button for the claimable screen state.
 */
package de.belnoza.ui.giftcards.claim

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import giftcard.claim.GiftCardClaimComposables

@Composable
internal fun LazyItemScope.ActionButtonItem(state: ClaimState.ShowClaimableScreen) {
  // OnClickAction does nothing when the state's onClaimClicked is null.
  Button(
    onClick = OnClickAction(state),
    content = GiftCardClaimComposables.claimButtonItem
  )
}

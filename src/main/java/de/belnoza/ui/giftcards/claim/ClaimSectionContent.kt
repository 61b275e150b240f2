/*
 * Shows the card image for a claimable state by delegating to showCardImage.
 */
package de.belnoza.ui.giftcards.claim

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.ClaimSectionContent(content: ClaimState.ShowClaimableScreen) {
    showCardImage(content)
}

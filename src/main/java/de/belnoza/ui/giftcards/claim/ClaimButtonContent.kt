/*
 * Renders the claim button with GiftCardClaimComposables.claimButtonItem as its content; a click
 * calls the state's onClaimClicked and does nothing while that is null.
 */
package de.belnoza.ui.giftcards.claim

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import giftcard.claim.GiftCardClaimComposables

@Composable
fun LazyItemScope.ClaimButtonContent(content: ClaimState.ShowClaimableScreen) {
    Button(
        onClick = {
            content.onClaimClicked?.invoke()
        },
        content = GiftCardClaimComposables.claimButtonItem
    )
}

/*
 * Shows the link button for the state's message, followed by a gap before the claim button.
 */
package de.belnoza.ui.giftcards.claim

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.ClaimSpacedContent(content: ClaimState.ShowClaimableScreen) {
    showLinkButton(content.message)

    // space before button
    Spacer(
        modifier = Modifier.padding(vertical = 32.dp)
    )
}

package giftcard.claim

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.ui.giftcards.claim.ClaimState
import de.belnoza.ui.giftcards.claim.showClaimItem

/**
 * Screen content: shows the claim inside the given padding, or nothing while there is no claim state.
 */
internal class ClaimContentLayout(
    private val claimState: ClaimState?
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // A null state renders nothing, not even the padded Box, so the padding applies only once
        // a claim exists.
        val state = claimState ?: return
        Box(
            modifier = Modifier.padding(paddingValues)
        ) {
            showClaimItem(state)
        }
    }
}

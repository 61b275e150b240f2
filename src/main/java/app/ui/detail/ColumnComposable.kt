/*
 * Shows the status badge for a gift card detail state inside a top-start box padded by the given
 * padding values.
 */
package app.ui.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.belnoza.ui.giftcards.detail.GiftCardDetailState
import de.belnoza.ui.giftcards.detail.StatusBadge

class ColumnComposable(
    val state: GiftCardDetailState?,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // While state is null the let block is skipped, so this slot emits no content at all.
        state?.let {
            Box(
                modifier = Modifier.padding(paddingValues),
                contentAlignment = Alignment.TopStart,
            ) {
                StatusBadge(state = it)
            }
        }
    }
}

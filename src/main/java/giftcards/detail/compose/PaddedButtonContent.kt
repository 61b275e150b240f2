/*
 * Composable function object that shows the gift card detail state as a vertically scrolling lazy
 * list. Building the list items is left entirely to GiftCardDetailLazyListBuilder, which receives
 * the same state.
 */
package giftcards.detail.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import de.belnoza.ui.giftcards.detail.GiftCardDetailLazyListBuilder
import de.belnoza.ui.giftcards.detail.GiftCardDetailState

/**
 * Lists the gift card detail items with padding and 8dp spacing.
 */
internal class PaddedButtonContent(
    private val viewModel: GiftCardDetailState,
) {
    @Composable
    operator fun invoke() {
        // Padding is 16dp at the sides and 8dp at top and bottom, so the first and last items sit
        // 8dp from the list edges, matching the gap between items.
        LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 8.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = GiftCardDetailLazyListBuilder(viewModel),
        )
    }

}

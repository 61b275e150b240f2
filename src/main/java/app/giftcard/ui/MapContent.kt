/*
 * Shows the card's funding source as a full-width item, and draws nothing when the state or its
 * funding card is null.
 */
package app.giftcard.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.funding2.FundingSourceItemState
import app.funding2.FundingSourceMapper

@Composable
fun MapContent(item: GiftCardTransactionDetailsUiState?) {
    item?.fundingCard?.let {
        // FundingSourceMapper supplies the title, subtitle and drawable for the item state.
        FundingSourceItem(
            FundingSourceItemState(
                FundingSourceMapper.title(it),
                FundingSourceMapper.subtitle(it),
                FundingSourceMapper.drawable(it)
            ),
            Modifier.fillMaxWidth()
        )
    }
}

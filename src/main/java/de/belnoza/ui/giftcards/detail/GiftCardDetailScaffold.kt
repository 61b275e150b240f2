/*
 * Lays out one common redemption item as a top-aligned column with optional code, PIN and
 * redemption link rows.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun GiftCardDetailScaffold(content: GiftCardDetailState.CommonItemState) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row appears only when its value is non-null. An item with all three null renders an
        // empty column.
        content.code?.let {
            CodeRow(it, content.onCodeCopyClicked)
        }
        content.pin?.let {
            PinRow(it, content.onPinCopyClicked)
        }
        // The link row depends on the click handler being present, not on any link value.
        content.onRedemptionLinkClicked?.let {
            RedemptionLinkRow(it)
        }
    }
}

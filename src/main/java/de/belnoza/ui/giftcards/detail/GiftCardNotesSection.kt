/*
 * Shows the online-use rows for a gift card in a fixed order: code, PIN and redemption link. Each
 * is drawn only when its value in OnlineItemState is non-null.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun GiftCardNotesSection(content: GiftCardDetailState.OnlineItemState) {
    Column(
        modifier = Modifier,
    ) {
        content.code?.let {
            OnlineUseCodeRow(
                it, onCopyClick = content.onCodeCopyClicked,
            )
        }
        content.pin?.let {
            OnlinePinRow(
                pin = it,
                onCopyClick = content.onPinCopyClicked,
            )
        }
        // The link value itself is not passed on. It only decides whether the row appears, and
        // RedemptionRow receives just the click callback.
        content.redemptionLink?.let {
            RedemptionRow(
                content.onRedemptionLinkClicked
            )
        }
    }
}

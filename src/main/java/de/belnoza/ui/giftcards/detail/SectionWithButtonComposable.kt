/*
 * Lists the online item's code and PIN rows with their copy callbacks, and adds a redemption row
 * whenever a redemption link is set. Absent values leave out their rows.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

class SectionWithButtonComposable(val section: GiftCardDetailState.OnlineItemState) {
    @Composable
    operator fun invoke() {
        Column {
            section.code?.let { ActionRow(it, section.onCodeCopyClicked) }
            section.pin?.let { InfoRowAction(it, section.onPinCopyClicked) }
            section.redemptionLink?.let { ConfirmRow(section.onRedemptionLinkClicked) }
        }
    }
}

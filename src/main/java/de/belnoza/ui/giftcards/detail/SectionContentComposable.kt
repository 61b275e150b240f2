/*
 * Lists the common item's code, PIN and redemption rows, each present only when its value is
 * non-null, with copy callbacks attached to the code and PIN rows.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

class SectionContentComposable(val section: GiftCardDetailState.CommonItemState) {
    @Composable
    operator fun invoke() {
        Column {
            section.code?.let { ActionRow(it, section.onCodeCopyClicked) }
            section.pin?.let { InfoRowAction(it, section.onPinCopyClicked) }
            section.onRedemptionLinkClicked?.let { ConfirmRow(it) }
        }
    }
}

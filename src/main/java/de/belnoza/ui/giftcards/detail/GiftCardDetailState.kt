/*
 * Immutable snapshot of everything the gift card detail screen renders. It is grouped into nested
 * section states, and each pairs the values shown with the callbacks the view invokes. The view
 * model builds a whole new instance for each card emission. A null section or null callback means
 * that part is not shown or not offered.
 */
package de.belnoza.ui.giftcards.detail

import android.graphics.Bitmap
import barcode3.Barcode
import app.base.UiState

@Suppress("ktlint:standard:no-blank-line-before-rbrace")
data class GiftCardDetailState(
    val colorPrimary: Int,
    val colorOnPrimary: Int?,
    val headerState: HeaderState?,
    val onlineUsage: OnlineItemState?,
    val inStoreUsage: InStoreItemState?,
    val commonUsage: CommonItemState?,
    val informationState: InformationItemState?,
    val showGiftCardAddedHint: Boolean,
    val onScanningModeClicked: (() -> Unit)?,
) : UiState() {
    /**
     * value holds the formatted denomination; logo is null when the card has no logo reference.
     */
    data class HeaderState(
        val value: String,
        val logo: Bitmap?,
    ) : UiState()

    data class OnlineItemState(
        val code: String?,
        val pin: String?,
        val onCodeCopyClicked: () -> Unit,
        val onPinCopyClicked: () -> Unit,
        val redemptionLink: String?,
        val onRedemptionLinkClicked: () -> Unit,
    )

    data class InStoreItemState(
        val barcode: Barcode?,
        val barcodeId: String?,
        val onBarcodeDoubleTapped: () -> Unit,
        val onPinCopyClicked: (() -> Unit)?,
        val pin: String?,
    )

    /**
     * Combines barcode and copyable code and pin in one section; the link callback is null when
     * the card has no common redemption link.
     */
    data class CommonItemState(
        val barcode: Barcode?,
        val barcodeId: String?,
        val code: String?,
        val pin: String?,
        val onCodeCopyClicked: () -> Unit,
        val onPinCopyClicked: () -> Unit,
        val onBarcodeDoubleTapped: () -> Unit,
        val onRedemptionLinkClicked: (() -> Unit)?,
    )

    data class InformationItemState(
        val validity: String?,
        val onTermsClicked: (() -> Unit)?,
        val onRedemptionInfoClicked: (() -> Unit)?,
    )
}

/*
 * Opens the barcode display for in-store redemption details. It passes the card's barcode content
 * and format along with a BarcodeDisplayHandlerAlt built from the view model and the GiftCard
 * listener.
 */
package de.belnoza.ui.giftcards.detail

import giftcards.detail.compose.BarcodeDisplayHandlerAlt
import app.model.GiftCard
import app.model.GiftCardInStoreRedemptionDetails
import util.ReflectionHelper

class OpenSecondaryCardLinkAction(
    private val cardData: GiftCardInStoreRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel,
    private val listener: GiftCard
) : () -> Unit {
    override fun invoke() {
        ReflectionHelper.openBarcodeDisplay(
            cardData.barcodeContent,
            cardData.barcodeFormat,
            BarcodeDisplayHandlerAlt(
                viewModel,
                listener
            )
        )
    }
}

/*
 * Opens the barcode display for common redemption details. It passes the card's barcode content
 * and format along with a BarcodeDisplayHandler built from the view model and the GiftCard
 * listener.
 */
package de.belnoza.ui.giftcards.detail

import giftcards.detail.compose.BarcodeDisplayHandler
import app.model.GiftCard
import app.model.GiftCardCommonRedemptionDetails
import util.ReflectionHelper

class OpenCardLinkAction(
    private val cardData: GiftCardCommonRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel,
    private val listener: GiftCard
) : () -> Unit {
    override fun invoke() {
        ReflectionHelper.openBarcodeDisplay(
            cardData.barcodeContent,
            cardData.barcodeFormat,
            BarcodeDisplayHandler(
                viewModel,
                listener
            )
        )
    }
}

/*
 * Works as a click handler. It reads barcode content and format from the common redemption
 * details. It then passes both, with a BarcodeContentHandler built from the view model and card,
 * to applyIfNonNull.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCard
import app.model.GiftCardCommonRedemptionDetails
import app.ui.detail.BarcodeContentHandler
import app.util.applyIfNonNull

internal class OpenScanningModeAction(
    private val cardDetails: GiftCardCommonRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel,
    private val scanner: GiftCard
) : () -> Unit {
    override fun invoke() {
        val content = cardDetails.barcodeContent
        val throwingConsumer = BarcodeContentHandler(viewModel, scanner)
        applyIfNonNull(
            content,
            cardDetails.barcodeFormat,
            throwingConsumer
        )
    }
}

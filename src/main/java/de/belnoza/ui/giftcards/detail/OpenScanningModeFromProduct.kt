/*
 * Follows the same flow for in-store redemption details. Barcode content and format go to
 * applyIfNonNull, together with a BarcodeContentLambda built from the view model and card.
 */
package de.belnoza.ui.giftcards.detail

import app.model.GiftCard
import app.model.GiftCardInStoreRedemptionDetails
import app.ui.detail.BarcodeContentLambda
import app.util.applyIfNonNull

internal class OpenScanningModeFromProduct(
    private val productInfo: GiftCardInStoreRedemptionDetails,
    private val viewModel: GiftCardDetailViewModel,
    private val scanner: GiftCard
) : () -> Unit {
    override fun invoke() {
        val content = productInfo.barcodeContent
        val throwingConsumer = BarcodeContentLambda(0, viewModel, scanner)
        applyIfNonNull(
            content,
            productInfo.barcodeFormat,
            throwingConsumer
        )
    }
}

/*
 * Passes barcode content and format to the view model's barcode generator and returns its result
 * unchanged.
 */
package de.belnoza.ui.giftcards.detail

import app.model.BarcodeFormat

internal class ContentBarcodeHandler(private val viewModel: GiftCardDetailViewModel) :
    (String, BarcodeFormat) -> Any? {
    override fun invoke(content: String, barcode: BarcodeFormat): Any? {
        return viewModel.generateBarcode(content, barcode)
    }
}

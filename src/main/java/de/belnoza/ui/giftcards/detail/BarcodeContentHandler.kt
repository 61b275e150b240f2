/*
 * Passes barcode generation for the given content and format to the view model and returns its
 * result unchanged.
 */
package de.belnoza.ui.giftcards.detail

import app.model.BarcodeFormat

class BarcodeContentHandler(
    private val viewModel: GiftCardDetailViewModel
) : (String, BarcodeFormat) -> Any? {
    override fun invoke(content: String, barcode: BarcodeFormat): Any? {
        return viewModel.generateBarcode(content, barcode)
    }
}

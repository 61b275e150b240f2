/*
 * Function object that hands content and barcode format to the view model's generateBarcode and
 * returns its result.
 */
package de.belnoza.ui.giftcards.detail

import app.model.BarcodeFormat

class ContentBarcodeHandler2(
    val viewModel: GiftCardDetailViewModel
) : (String, BarcodeFormat) -> Any? {

    override fun invoke(content: String, barcode: BarcodeFormat): Any? {
        return viewModel.generateBarcode(content, barcode)
    }
}

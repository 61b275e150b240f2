/*
 * Exposes the view model's barcode generation as a two-argument function value, passing content
 * and format straight through.
 */
package de.belnoza.ui.giftcards.detail

import barcode2.Barcode
import app.model.BarcodeFormat

class BarcodeFunction(private val viewModel: GiftCardDetailViewModel) : (String, BarcodeFormat) -> Barcode {
  override fun invoke(content: String, barcode: BarcodeFormat): Barcode {
    return viewModel.generateBarcode(content, barcode)
  }
}

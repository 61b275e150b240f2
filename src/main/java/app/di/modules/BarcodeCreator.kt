/*
 * Declares the contract for turning text into a barcode, either for one requested format or for
 * the first of several formats that can encode it.
 */
package app.di.modules

import barcode2.Barcode
import app.model.BarcodeFormat

interface BarcodeCreator {
    fun createFirst(contents: String, barcodeFormats: Array<BarcodeFormat>): Barcode?
    fun createBarcode(format: BarcodeFormat, contents: String): Barcode?
}

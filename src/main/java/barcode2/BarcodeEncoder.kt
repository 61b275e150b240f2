/*
 * Contract for encoding text as a barcode in one or several formats.
 */
package barcode2

import app.model.BarcodeFormat
import barcode3.Barcode

interface BarcodeEncoder {
    fun encode(format: BarcodeFormat, content: String): Barcode?
    fun encodeAny(content: String, formats: Array<BarcodeFormat>): Barcode?
}

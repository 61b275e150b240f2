/*
 * Builds a GeneratedBarcode of type T from content text and a format.
 */
package card.matching

import card.barcode.BarcodeFormat
import app.barcode2.GeneratedBarcode

interface CardProvider<T> {

    fun create(content: String, format: BarcodeFormat): GeneratedBarcode<T>
}

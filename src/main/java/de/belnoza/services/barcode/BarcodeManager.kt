/*
 * Declares barcode creation from a string, either for one format or for an array of candidate
 * formats, with a nullable Barcode result.
 */
package de.belnoza.services.barcode

import de.belnoza.common.barcode.Barcode
import de.belnoza.data.dtos.BarcodeFormat

interface BarcodeManager {

    fun generateBarcode(value: String, formats: Array<BarcodeFormat>): Barcode?

    fun generateBarcode(value: String, format: BarcodeFormat): Barcode?

}

package de.belnoza.common.barcode

import barcode2.EncodedBarcode
import de.belnoza.data.dtos.BarcodeFormat

/**
 * A generated barcode: its format, the content it encodes and the encoded module grid.
 */
data class Barcode(val format: BarcodeFormat, val content: String, val encoded: EncodedBarcode)

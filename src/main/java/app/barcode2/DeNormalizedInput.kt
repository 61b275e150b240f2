/*
 * Holds an input id together with a barcode format that may be null.
 */
package app.barcode2

import card.barcode.BarcodeFormat

data class DeNormalizedInput(val inputId: String, val inputBarcodeFormat: BarcodeFormat?)

/*
 * Pairs nullable barcode data with a nullable barcode of generic type T.
 */
package app.barcode2

import card.barcode.BarcodeData

data class GeneratedBarcode<T>(
	val content: BarcodeData?,
	val barcode: T?,
)

/*
 * Shared fields of a processed card; being sealed, its implementations must share this package and
 * module.
 */
package app.barcode2

import card.barcode.FormattedValue

sealed interface ProcessedCard<T> {
	val barcode: GeneratedBarcode<T>?
	val providerIdentity: String?
	val customerId: FormattedValue?
	val barcodeId: FormattedValue?
}

/*
 * Default processed card variant where barcodeId may be null, customerId defaults to null and
 * source defaults to DEFAULT_HANDLING.
 */
package app.barcode2

import card.barcode.BarcodeData
import card.barcode.FormattedValue

data class ProcessedDefaultCard<T>(
	override val providerIdentity: String?,
	override val barcode: GeneratedBarcode<T>?,
	override val barcodeId: FormattedValue?,
	override val customerId: FormattedValue? = null,
	val passbook: BarcodeData?,
	val source: CardSource = CardSource.DEFAULT_HANDLING,
) : ProcessedCard<T>

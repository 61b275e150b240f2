/*
 * Processed card for a known card type: it narrows barcodeId to non-null, defaults source to
 * CARD_TYPE, and adds the card-type identity and applicable regions.
 */
package app.barcode2

import card.barcode.ApplicableRegion
import card.barcode.BarcodeData
import card.barcode.FormattedValue

data class ProcessedCardTypeCard<T>(
	override val providerIdentity: String?,
	override val barcode: GeneratedBarcode<T>?,
	override val barcodeId: FormattedValue,
	override val customerId: FormattedValue?,
	val passbook: BarcodeData?,
	val source: CardSource = CardSource.CARD_TYPE,
	val cardTypeIdentity: String?,
	val applicableRegions: Set<ApplicableRegion>?,
) : ProcessedCard<T>

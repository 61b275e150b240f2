/*
 * Aggregates regions, a Core and several projections for one card type; every property is
 * nullable, so any consumer must handle each one being absent.
 */
package card.barcode

data class CardType(val regions: List<ApplicableRegion>?, val core: Core?, val barcodeContent: BarcodeContentProjection?, val barcodeId: BarcodeIdProjection?, val customerId: CustomerIdProjection?, val passbookProjection: PassbookContentProjection?, val additionalProjections: List<Projection>?)

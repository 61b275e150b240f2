/*
 * Groups a card type's optional regions, core rules and projections; every property may be null.
 */
package app.barcode2

data class CardType(
    val regions: List<Region2>?,
    val core: Core?,
    val barcodeContent: BarcodeContentProjection?,
    val barcodeId: BarcodeIdProjection?,
    val customerId: CustomerIdProjection?,
    val passbookProjection: PassbookContentProjection?,
    val additionalProjections: List<Projection>?
)

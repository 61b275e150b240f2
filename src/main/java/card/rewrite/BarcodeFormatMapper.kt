/*
 * Converts barcode formats in both directions between the scanner's enum and the card model's
 * format type. Going from the enum, every constant has a card format. Going back, an unknown card
 * format has no enum constant and yields null, so callers of the reverse must handle a missing
 * format.
 */
package card.rewrite

import app.barcode2.BarcodeFormat
import app.model.BarcodeFormat as CardBarcodeFormat

/**
 * The when is an expression without an else branch, so a new enum constant stops this from
 * compiling until it gets a mapping here. The mapping is one-to-one, so converting back gives the
 * same constant.
 */
internal fun BarcodeFormat.toCardBarcodeFormat(): CardBarcodeFormat {
  return when (this) {
    BarcodeFormat.AZTEC -> CardBarcodeFormat.AztecFormat
    BarcodeFormat.CODE_128 -> CardBarcodeFormat.Code128Format
    BarcodeFormat.CODE_39 -> CardBarcodeFormat.Code39Format
    BarcodeFormat.CODE_93 -> CardBarcodeFormat.Code93Format
    BarcodeFormat.DATA_MATRIX -> CardBarcodeFormat.DataMatrixFormat
    BarcodeFormat.PDF_417 -> CardBarcodeFormat.Pdf417Format
    BarcodeFormat.EAN_13 -> CardBarcodeFormat.Ean13Format
    BarcodeFormat.EAN_8 -> CardBarcodeFormat.Ean8Format
    BarcodeFormat.ITF -> CardBarcodeFormat.ItfFormat
    BarcodeFormat.QR_CODE -> CardBarcodeFormat.QrCodeFormat
    BarcodeFormat.UPC_A -> CardBarcodeFormat.UpcAFormat
    BarcodeFormat.UPC_E -> CardBarcodeFormat.UpcEFormat
    BarcodeFormat.GS1_128 -> CardBarcodeFormat.Gs1128Format
    BarcodeFormat.CODABAR -> CardBarcodeFormat.CodabarFormat
    BarcodeFormat.RSS_DATABAR -> CardBarcodeFormat.RssDatabarFormat
    BarcodeFormat.RSS_DATABAR_LIMITED -> CardBarcodeFormat.RssDatabarLimitedFormat
    BarcodeFormat.RSS_DATABAR_EXPANDED -> CardBarcodeFormat.RssDatabarExpandedFormat
  }
}

/**
 * Known formats are matched as single objects, while UnknownBarcodeFormat is matched by type, so
 * every instance of it returns null whatever it holds. For example, Ean8Format gives EAN_8 and an
 * unknown format gives null.
 */
internal fun CardBarcodeFormat.toBarcodeFormat(): BarcodeFormat? {
  return when (this) {
    CardBarcodeFormat.AztecFormat -> BarcodeFormat.AZTEC
    CardBarcodeFormat.Code128Format -> BarcodeFormat.CODE_128
    CardBarcodeFormat.Code39Format -> BarcodeFormat.CODE_39
    CardBarcodeFormat.Code93Format -> BarcodeFormat.CODE_93
    CardBarcodeFormat.DataMatrixFormat -> BarcodeFormat.DATA_MATRIX
    CardBarcodeFormat.Pdf417Format -> BarcodeFormat.PDF_417
    CardBarcodeFormat.Ean13Format -> BarcodeFormat.EAN_13
    CardBarcodeFormat.Ean8Format -> BarcodeFormat.EAN_8
    CardBarcodeFormat.ItfFormat -> BarcodeFormat.ITF
    CardBarcodeFormat.QrCodeFormat -> BarcodeFormat.QR_CODE
    CardBarcodeFormat.UpcAFormat -> BarcodeFormat.UPC_A
    CardBarcodeFormat.UpcEFormat -> BarcodeFormat.UPC_E
    CardBarcodeFormat.Gs1128Format -> BarcodeFormat.GS1_128
    CardBarcodeFormat.CodabarFormat -> BarcodeFormat.CODABAR
    CardBarcodeFormat.RssDatabarFormat -> BarcodeFormat.RSS_DATABAR
    CardBarcodeFormat.RssDatabarLimitedFormat -> BarcodeFormat.RSS_DATABAR_LIMITED
    CardBarcodeFormat.RssDatabarExpandedFormat -> BarcodeFormat.RSS_DATABAR_EXPANDED
    is CardBarcodeFormat.UnknownBarcodeFormat -> null
  }
}

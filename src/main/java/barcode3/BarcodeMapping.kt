/*
 * Translates between the card.barcode format and region enums and the app.model types. The format
 * mapping runs both ways. From card to model it is an exhaustive when, so each card constant has a
 * model value and the call cannot return null. From model to card it returns null only for
 * UnknownBarcodeFormat. Regions map one way, from Region2 to ApplicableRegion, with null for
 * UnknownRegion.
 */
package barcode3

import app.model.BarcodeFormat
import app.model.Region2
import card.barcode.ApplicableRegion

/**
 * Each branch pairs names that differ only in spelling, such as CODE_128 and BarcodeFormatCode128.
 * A constant added to card.barcode.BarcodeFormat makes this when non-exhaustive until a branch is
 * added here.
 */
fun card.barcode.BarcodeFormat.toModelBarcodeFormat(): BarcodeFormat = when (this) {
    card.barcode.BarcodeFormat.CODE_128 -> BarcodeFormat.BarcodeFormatCode128
    card.barcode.BarcodeFormat.CODE_39 -> BarcodeFormat.BarcodeFormatCode39
    card.barcode.BarcodeFormat.CODE_93 -> BarcodeFormat.BarcodeFormatCode93
    card.barcode.BarcodeFormat.DATA_MATRIX -> BarcodeFormat.BarcodeFormatDataMatrix
    card.barcode.BarcodeFormat.PDF_417 -> BarcodeFormat.BarcodeFormatPdf417
    card.barcode.BarcodeFormat.EAN_13 -> BarcodeFormat.BarcodeFormatEan13
    card.barcode.BarcodeFormat.EAN_8 -> BarcodeFormat.BarcodeFormatEan8
    card.barcode.BarcodeFormat.ITF -> BarcodeFormat.BarcodeFormatItf
    card.barcode.BarcodeFormat.QR_CODE -> BarcodeFormat.BarcodeFormatQrCode
    card.barcode.BarcodeFormat.UPC_A -> BarcodeFormat.BarcodeFormatUpcA
    card.barcode.BarcodeFormat.UPC_E -> BarcodeFormat.BarcodeFormatUpcE
    card.barcode.BarcodeFormat.GS1_128 -> BarcodeFormat.BarcodeFormatGs1128
    card.barcode.BarcodeFormat.CODABAR -> BarcodeFormat.BarcodeFormatCodabar
    card.barcode.BarcodeFormat.AZTEC -> BarcodeFormat.BarcodeFormatAztec
    // The three RSS_DATABAR variants stay distinct and are never merged into one model format.
    card.barcode.BarcodeFormat.RSS_DATABAR -> BarcodeFormat.BarcodeFormatRssDatabar
    card.barcode.BarcodeFormat.RSS_DATABAR_LIMITED -> BarcodeFormat.BarcodeFormatRssDatabarLimited
    card.barcode.BarcodeFormat.RSS_DATABAR_EXPANDED -> BarcodeFormat.BarcodeFormatRssDatabarExpanded
}

/**
 * Callers must handle null, which stands for UnknownBarcodeFormat, a model format with no card
 * equivalent. Every other branch is the mirror image of a branch in toModelBarcodeFormat.
 */
fun BarcodeFormat.toCardBarcodeFormat(): card.barcode.BarcodeFormat? = when (this) {
    BarcodeFormat.BarcodeFormatAztec -> card.barcode.BarcodeFormat.AZTEC
    BarcodeFormat.BarcodeFormatCode128 -> card.barcode.BarcodeFormat.CODE_128
    BarcodeFormat.BarcodeFormatCode39 -> card.barcode.BarcodeFormat.CODE_39
    BarcodeFormat.BarcodeFormatCode93 -> card.barcode.BarcodeFormat.CODE_93
    BarcodeFormat.BarcodeFormatDataMatrix -> card.barcode.BarcodeFormat.DATA_MATRIX
    BarcodeFormat.BarcodeFormatPdf417 -> card.barcode.BarcodeFormat.PDF_417
    BarcodeFormat.BarcodeFormatEan13 -> card.barcode.BarcodeFormat.EAN_13
    BarcodeFormat.BarcodeFormatEan8 -> card.barcode.BarcodeFormat.EAN_8
    BarcodeFormat.BarcodeFormatItf -> card.barcode.BarcodeFormat.ITF
    BarcodeFormat.BarcodeFormatQrCode -> card.barcode.BarcodeFormat.QR_CODE
    BarcodeFormat.BarcodeFormatUpcA -> card.barcode.BarcodeFormat.UPC_A
    BarcodeFormat.BarcodeFormatUpcE -> card.barcode.BarcodeFormat.UPC_E
    BarcodeFormat.BarcodeFormatGs1128 -> card.barcode.BarcodeFormat.GS1_128
    BarcodeFormat.BarcodeFormatCodabar -> card.barcode.BarcodeFormat.CODABAR
    BarcodeFormat.BarcodeFormatRssDatabar -> card.barcode.BarcodeFormat.RSS_DATABAR
    BarcodeFormat.BarcodeFormatRssDatabarLimited -> card.barcode.BarcodeFormat.RSS_DATABAR_LIMITED
    BarcodeFormat.BarcodeFormatRssDatabarExpanded -> card.barcode.BarcodeFormat.RSS_DATABAR_EXPANDED
    is BarcodeFormat.UnknownBarcodeFormat -> null
}

/**
 * Returns an ApplicableRegion. Country entries use ISO 3166-1 alpha-2 codes, so Germany gives DE
 * and SouthAfrica gives ZA.
 */
fun Region2.toCountryCode(): ApplicableRegion? = when (this) {
    // Airline is the only non-country value and maps to the lowercase airline constant.
    Region2.Airline -> ApplicableRegion.airline
    Region2.Austria -> ApplicableRegion.AT
    Region2.Australia -> ApplicableRegion.AU
    Region2.Belgium -> ApplicableRegion.BE
    Region2.Bulgaria -> ApplicableRegion.BG
    Region2.Brazil -> ApplicableRegion.BR
    Region2.Canada -> ApplicableRegion.CA
    Region2.Switzerland -> ApplicableRegion.CH
    Region2.China -> ApplicableRegion.CN
    Region2.CzechRepublic -> ApplicableRegion.CZ
    Region2.Germany -> ApplicableRegion.DE
    Region2.Denmark -> ApplicableRegion.DK
    Region2.Spain -> ApplicableRegion.ES
    Region2.Finland -> ApplicableRegion.FI
    Region2.France -> ApplicableRegion.FR
    // UnitedKingdom maps to GB, its ISO code, not UK.
    Region2.UnitedKingdom -> ApplicableRegion.GB
    Region2.Greece -> ApplicableRegion.GR
    Region2.HongKong -> ApplicableRegion.HK
    Region2.Croatia -> ApplicableRegion.HR
    Region2.Hungary -> ApplicableRegion.HU
    Region2.Indonesia -> ApplicableRegion.ID
    Region2.Ireland -> ApplicableRegion.IE
    Region2.Israel -> ApplicableRegion.IL
    Region2.India -> ApplicableRegion.IN
    Region2.Italy -> ApplicableRegion.IT
    Region2.Japan -> ApplicableRegion.JP
    Region2.SouthKorea -> ApplicableRegion.KR
    Region2.Luxembourg -> ApplicableRegion.LU
    Region2.Mexico -> ApplicableRegion.MX
    Region2.NewZealand -> ApplicableRegion.NZ
    // Branch order has no effect here because every case is a distinct constant. NewZealand can
    // sit before Netherlands, and UnknownRegion can sit between UA and US.
    Region2.Netherlands -> ApplicableRegion.NL
    Region2.Norway -> ApplicableRegion.NO
    Region2.Poland -> ApplicableRegion.PL
    Region2.Portugal -> ApplicableRegion.PT
    Region2.Romania -> ApplicableRegion.RO
    Region2.Russia -> ApplicableRegion.RU
    Region2.Sweden -> ApplicableRegion.SE
    Region2.Singapore -> ApplicableRegion.SG
    Region2.Slovenia -> ApplicableRegion.SI
    Region2.Slovakia -> ApplicableRegion.SK
    Region2.Thailand -> ApplicableRegion.TH
    Region2.Turkey -> ApplicableRegion.TR
    Region2.Taiwan -> ApplicableRegion.TW
    Region2.Ukraine -> ApplicableRegion.UA
    is Region2.UnknownRegion -> null
    // UnitedStates still maps to US even though it follows the UnknownRegion branch.
    Region2.UnitedStates -> ApplicableRegion.US
    Region2.SouthAfrica -> ApplicableRegion.ZA
}

/*
 * Check wrapping a single BarcodeFormat, which may be null.
 */
package card.barcode

data class NotBarcodeFormatCoreCheck(val barcodeFormat: BarcodeFormat?): Check()

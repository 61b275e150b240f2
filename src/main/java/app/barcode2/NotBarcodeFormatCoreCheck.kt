/*
 * CoreCheck wrapping a single BarcodeFormat. Equality and hash come straight from that format, so
 * two checks on the same format are interchangeable.
 */
package app.barcode2

class NotBarcodeFormatCoreCheck(val barcodeFormat: BarcodeFormat) : CoreCheck() {
    override fun equals(other: Any?): Boolean = this === other || other is NotBarcodeFormatCoreCheck && barcodeFormat == other.barcodeFormat

    override fun hashCode(): Int = barcodeFormat.hashCode()

    override fun toString(): String = "NotBarcodeFormatCoreCheck(barcodeFormat=$barcodeFormat)"
}

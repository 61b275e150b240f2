/*
 * Pairs a main barcode format with further formats and an ordered list of transformations. List
 * equality is order-sensitive, so the same formats or transformations in another order make a
 * different projection. The hash combines the three fields in declaration order.
 */
package app.barcode2

class BarcodeContentProjection(val barcodeFormat: BarcodeFormat, val additionalBarcodeFormats: List<BarcodeFormat>, val transformations: List<Transformation>) {
    override fun equals(other: Any?): Boolean = this === other || other is BarcodeContentProjection && barcodeFormat == other.barcodeFormat && additionalBarcodeFormats == other.additionalBarcodeFormats && transformations == other.transformations

    override fun hashCode(): Int {
        var result = barcodeFormat.hashCode()
        result = 31 * result + additionalBarcodeFormats.hashCode()
        result = 31 * result + transformations.hashCode()
        return result
    }

    override fun toString(): String = "BarcodeContentProjection(barcodeFormat=$barcodeFormat, additionalBarcodeFormats=$additionalBarcodeFormats, transformations=$transformations)"
}

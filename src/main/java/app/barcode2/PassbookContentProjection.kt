/*
 * Pairs one barcode format with an ordered transformation list and, unlike
 * BarcodeContentProjection, carries no additional formats. Equality needs the same format and the
 * same transformations in the same order.
 */
package app.barcode2

class PassbookContentProjection(val barcodeFormat: BarcodeFormat, val transformations: List<Transformation>) {
    override fun equals(other: Any?): Boolean = this === other || other is PassbookContentProjection && barcodeFormat == other.barcodeFormat && transformations == other.transformations

    override fun hashCode(): Int {
        var result = barcodeFormat.hashCode()
        result = 31 * result + transformations.hashCode()
        return result
    }

    override fun toString(): String = "PassbookContentProjection(barcodeFormat=$barcodeFormat, transformations=$transformations)"
}

/*
 * Holds a map from Int keys to format strings plus an ordered transformation list. Map equality
 * ignores insertion order while list equality does not, so only reordering the transformations
 * changes equality.
 */
package app.barcode2

class BarcodeIdProjection(val formatting: Map<Int, String>, val transformations: List<Transformation>) {
    override fun equals(other: Any?): Boolean = this === other || other is BarcodeIdProjection && formatting == other.formatting && transformations == other.transformations

    override fun hashCode(): Int {
        var result = formatting.hashCode()
        result = 31 * result + transformations.hashCode()
        return result
    }

    override fun toString(): String = "BarcodeIdProjection(formatting=$formatting, transformations=$transformations)"
}

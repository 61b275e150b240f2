/*
 * Names an ordered list of transformations. Two projections are equal only when the names match
 * and the lists hold equal transformations in the same order.
 */
package app.barcode2

class Projection(val name: String, val transformations: List<Transformation>) {
    override fun equals(other: Any?): Boolean = this === other || other is Projection && name == other.name && transformations == other.transformations

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + transformations.hashCode()
        return result
    }

    override fun toString(): String = "Projection(name=$name, transformations=$transformations)"
}

/*
 * Transformation value holding a string and a Location2. Two instances are equal when both fields
 * match, and the hash mixes the string's hash with the location's.
 */
package app.barcode2

class AffixTransformation(val value: String, val location: Location2) : Transformation() {
    override fun equals(other: Any?): Boolean = this === other || other is AffixTransformation && value == other.value && location == other.location

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }

    override fun toString(): String = "AffixTransformation(value=$value, location=$location)"
}

/*
 * Transformation value holding a target length, a pad string and a Location2. The hash starts from
 * the length itself rather than a hash: length 8 with character hash c and location hash l gives
 * (8*31+c)*31+l.
 */
package app.barcode2

class PadTransformation(val length: Int, val character: String, val location: Location2) : Transformation() {
    override fun equals(other: Any?): Boolean = this === other || other is PadTransformation && length == other.length && character == other.character && location == other.location

    override fun hashCode(): Int {
        var result = length
        result = 31 * result + character.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }

    override fun toString(): String = "PadTransformation(length=$length, character=$character, location=$location)"
}

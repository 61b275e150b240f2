/*
 * CoreCheck value holding an Algorithm, a prefix string, an Int list pattern and a Location2. All
 * four take part in equality. The pattern compares element by element in order, so [1, 3] and [3,
 * 1] give different checks.
 */
package app.barcode2

class NotChecksumCoreCheck(val algorithm: Algorithm, val prefix: String, val pattern: List<Int>, val location: Location2) : CoreCheck() {
    override fun equals(other: Any?): Boolean = this === other || other is NotChecksumCoreCheck && algorithm == other.algorithm && prefix == other.prefix && pattern == other.pattern && location == other.location

    override fun hashCode(): Int {
        var result = algorithm.hashCode()
        result = 31 * result + prefix.hashCode()
        result = 31 * result + pattern.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }

    override fun toString(): String = "NotChecksumCoreCheck(algorithm=$algorithm, prefix=$prefix, pattern=$pattern, location=$location)"
}

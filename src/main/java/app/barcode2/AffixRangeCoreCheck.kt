/*
 * CoreCheck value holding a location, a digit count and two integer bounds named greaterThan and
 * lessThan. Equality compares all four fields, and the hash folds them in the same order.
 */
package app.barcode2

class AffixRangeCoreCheck(val location: Location2, val digits: Int, val greaterThan: Int, val lessThan: Int) : CoreCheck() {
    override fun equals(other: Any?): Boolean = this === other || other is AffixRangeCoreCheck && location == other.location && digits == other.digits && greaterThan == other.greaterThan && lessThan == other.lessThan

    override fun hashCode(): Int {
        // Example: location hash h, digits 2, greaterThan 0 and lessThan 5 give
        // ((h*31+2)*31+0)*31+5, wrapping silently on Int overflow.
        var result = location.hashCode()
        result = 31 * result + digits
        result = 31 * result + greaterThan
        result = 31 * result + lessThan
        return result
    }

    override fun toString(): String = "AffixRangeCoreCheck(location=$location, digits=$digits, greaterThan=$greaterThan, lessThan=$lessThan)"
}

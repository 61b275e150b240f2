/*
 * CoreCheck value with the same shape as AffixRangeCoreCheck, but with bounds named notGreaterThan
 * and notLessThan. Equality compares location, digits and both bounds. The hash folds them in that
 * order: digits 3 and bounds 10 and 2 over location hash h give ((h*31+3)*31+10)*31+2.
 */
package app.barcode2

class NotAffixRangeCoreCheck(val location: Location2, val digits: Int, val notGreaterThan: Int, val notLessThan: Int) : CoreCheck() {
    override fun equals(other: Any?): Boolean = this === other || other is NotAffixRangeCoreCheck && location == other.location && digits == other.digits && notGreaterThan == other.notGreaterThan && notLessThan == other.notLessThan

    override fun hashCode(): Int {
        var result = location.hashCode()
        result = 31 * result + digits
        result = 31 * result + notGreaterThan
        result = 31 * result + notLessThan
        return result
    }

    override fun toString(): String = "NotAffixRangeCoreCheck(location=$location, digits=$digits, notGreaterThan=$notGreaterThan, notLessThan=$notLessThan)"
}

/*
 * Models an open set of state codes. Four singleton objects carry the known strings, and
 * Unrecognized keeps any other string. Equality depends only on the string, so both kinds compare
 * alike.
 */
package app.model

public sealed class PaymentCardApplicationStateCode(public val value: String) {

    public object Submitted : PaymentCardApplicationStateCode("SUBMITTED")

    public object Processing : PaymentCardApplicationStateCode("PROCESSING")

    public object Rejected : PaymentCardApplicationStateCode("REJECTED")

    public object Failed : PaymentCardApplicationStateCode("FAILED")

    // Holds a code that is not one of the known values above.
    public class Unrecognized(value: String) : PaymentCardApplicationStateCode(value)

    /**
     * Compares by value alone, so Unrecognized("FAILED") equals Failed, and a set treats them as
     * one entry.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PaymentCardApplicationStateCode) return false
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String =
        "PaymentCardApplicationStateCode('$value')"

    companion object {
        /**
         * Built on first access; membership tests use the value-based equals.
         */
        public val KnownCodes: Set<PaymentCardApplicationStateCode> by lazy {
            setOf(
                Submitted,
                Processing,
                Rejected,
                Failed,
            )
        }
    }
}

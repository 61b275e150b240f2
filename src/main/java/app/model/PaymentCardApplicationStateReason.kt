/*
 * Represents a state reason as a string wrapped in one of six singleton objects or, for any other
 * string, in Unrecognized. Equality, hashing and toString all derive from that string alone.
 */
package app.model

public sealed class PaymentCardApplicationStateReason(public val value: String) {

    public object InsufficientAge : PaymentCardApplicationStateReason("INSUFFICIENT_AGE")

    public object IneligibleCountry : PaymentCardApplicationStateReason("INELIGIBLE_COUNTRY")

    public object IneligibleConfiguration : PaymentCardApplicationStateReason("INELIGIBLE_CONFIGURATION")

    public object InsufficientSecurityLevel :
        PaymentCardApplicationStateReason("INSUFFICIENT_SECURITY_LEVEL")

    public object PoliticallyExposed : PaymentCardApplicationStateReason("POLITICALLY_EXPOSED")

    public object SanctionListed : PaymentCardApplicationStateReason("SANCTION_LISTED")

    // Holds a reason that is not one of the known values above.
    public class Unrecognized(value: String) : PaymentCardApplicationStateReason(value)

    /**
     * Any subclass with the same string is equal, so Unrecognized("SANCTION_LISTED") matches
     * SanctionListed; objects of other types are never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PaymentCardApplicationStateReason) return false
        return value == other.value
    }

    /**
     * Hashes the string only, which keeps hashCode consistent with equals across the objects and
     * Unrecognized instances.
     */
    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String =
        "PaymentCardApplicationStateReason('$value')"

    companion object {
        /**
         * Created lazily; KnownReasons.contains(Unrecognized("INSUFFICIENT_AGE")) returns true
         * because equality is by value.
         */
        public val KnownReasons: Set<PaymentCardApplicationStateReason> by lazy {
            setOf(
                InsufficientAge,
                IneligibleCountry,
                IneligibleConfiguration,
                InsufficientSecurityLevel,
                PoliticallyExposed,
                SanctionListed,
            )
        }
    }
}

/*
 * Represents a referral state as a string code: three singleton objects cover fixed codes and
 * UnknownReferralStateCode carries any other string. Equality, hashing and toString are based on
 * the code alone.
 */
package app.model

public sealed class ReferralStateCode(public val code: String) {

    public object RegistrationRequestedByClientReferralStateCode : ReferralStateCode("REGISTRATION_REQUESTED_BY_CLIENT")

    public object RegisteredReferralStateCode : ReferralStateCode("REGISTERED")

    public object FatalGenericReferralStateCode : ReferralStateCode("FATAL_GENERIC")

    /**
     * UnknownReferralStateCode("REGISTERED") equals RegisteredReferralStateCode, since only the
     * strings are compared.
     */
    public class UnknownReferralStateCode(code: String) : ReferralStateCode(code)

    public companion object {
        // All known referral state codes
        public val values: List<ReferralStateCode> by lazy {
            // Built once on first access, the list holds the three objects only.
            listOf(RegistrationRequestedByClientReferralStateCode, RegisteredReferralStateCode, FatalGenericReferralStateCode)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ReferralStateCode) {
            return false
        }
        return code == other.code
    }

    override fun hashCode(): Int = code.hashCode()

    override fun toString(): String = "ReferralStateCode('$code')"
}

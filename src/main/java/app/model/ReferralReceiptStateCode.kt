/*
 * Models referral receipt states as a closed set of string codes: five named subclasses each keep
 * one shared instance, and UnknownReferralReceiptStateCode carries any other string. Equality,
 * hashing and printing are final and use the string alone, so any two values with the same text
 * are interchangeable whatever their subclass.
 */
package app.model

sealed class ReferralReceiptStateCode(val code: String) {
    class IssuanceRequestedByClient(code: String) : ReferralReceiptStateCode(code) {
        companion object {
            val instance = IssuanceRequestedByClient("ISSUANCE_REQUESTED_BY_CLIENT")
        }
    }

    class Issued(code: String) : ReferralReceiptStateCode(code) {
        companion object {
            val instance = Issued("ISSUED")
        }
    }

    class FatalReferralCodeNotFound(code: String) : ReferralReceiptStateCode(code) {
        companion object {
            val instance = FatalReferralCodeNotFound("FATAL_REFERRAL_CODE_NOT_FOUND")
        }
    }

    class FatalAccountNotEligible(code: String) : ReferralReceiptStateCode(code) {
        companion object {
            val instance = FatalAccountNotEligible("FATAL_ACCOUNT_NOT_ELIGIBLE")
        }
    }

    class FatalGeneric(code: String) : ReferralReceiptStateCode(code) {
        companion object {
            val instance = FatalGeneric("FATAL_GENERIC")
        }
    }

    /**
     * Can be built with any string, including one of the named codes, and then compares equal to
     * that code's shared instance.
     */
    class UnknownReferralReceiptStateCode(code: String) : ReferralReceiptStateCode(code)

    // Codes compare by their string only, whatever subclass holds it.
    final override fun equals(other: Any?): Boolean {
        /**
         * A null or foreign argument returns false. For example,
         * UnknownReferralReceiptStateCode("ISSUED") equals Issued.instance, and both hash to
         * "ISSUED".hashCode().
         */
        if (other !is ReferralReceiptStateCode)
            return false
        return code == other.code
    }

    final override fun hashCode(): Int {
        return code.hashCode()
    }

    final override fun toString(): String {
        return "ReferralReceiptStateCode('$code')"
    }

    companion object {
        init {
            lazy {
                listOf(
                    IssuanceRequestedByClient.instance,
                    Issued.instance,
                    FatalReferralCodeNotFound.instance,
                    FatalAccountNotEligible.instance,
                    FatalGeneric.instance
                )
            }
        }
    }
}

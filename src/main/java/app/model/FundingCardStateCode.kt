/*
 * Models a funding card's state as a closed family of value types keyed by a string code, with one
 * subclass and a shared instance per known code plus FundingCardStateUnknown for any other code.
 * Equality and hashing look only at the code, so states compare equal across subclasses whenever
 * their codes match, and they work as set members or map keys by code.
 */
package app.model

/**
 * The code property is the only state, and every subclass passes its constructor argument straight
 * through, so a subclass holds whatever string its caller supplied, not necessarily the one in its
 * own companion instance.
 */
sealed class FundingCardStateCode(val code: String) {

    /**
     * Compares only code and ignores the runtime subclass, so FundingCardStateUnknown("ACTIVE")
     * equals FundingCardStateActive.instance, while FundingCardStateActive("active") does not
     * because String comparison is case-sensitive. Because it is final, no subclass can narrow
     * this rule.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is FundingCardStateCode) return false
        return this.code == other.code
    }

    /**
     * Must stay consistent with equals: hashing code alone gives equal hashes to any two states
     * whose codes match, whatever their subclass.
     */
    final override fun hashCode(): Int {
        return code.hashCode()
    }

    /**
     * Prints only the code, so FundingCardStateActive.instance shows as
     * FundingCardStateCode('ACTIVE'), and the subclass cannot be told from the output.
     */
    override fun toString(): String = "FundingCardStateCode('$code')"

    /**
     * Each known state repeats this shape: a public constructor and a companion instance built
     * with its fixed code. Code that needs the canonical value should use instance, and a newly
     * built object with the same code still compares equal to it.
     */
    class FundingCardStateRequestedByClient(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateRequestedByClient("REQUESTED_BY_CLIENT")
        }
    }

    class FundingCardStateActive(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateActive("ACTIVE")
        }
    }

    class FundingCardStateFatalNameMismatch(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateFatalNameMismatch("FATAL_NAME_MISMATCH")
        }
    }

    class FundingCardStateFatalAlreadyRegistered(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateFatalAlreadyRegistered("FATAL_ALREADY_REGISTERED")
        }
    }

    class FundingCardStateFatalInvalidCard(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateFatalInvalidCard("FATAL_INVALID_CARD")
        }
    }

    class FundingCardStateFatalExpired(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateFatalExpired("FATAL_EXPIRED")
        }
    }

    class FundingCardStateFatalBlocked(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateFatalBlocked("FATAL_BLOCKED")
        }
    }

    class FundingCardStateFatalGeneric(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateFatalGeneric("FATAL_GENERIC")
        }
    }

    class FundingCardStateAuthenticationRequestedByBackend(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateAuthenticationRequestedByBackend("AUTHENTICATION_REQUESTED_BY_BACKEND")
        }
    }

    class FundingCardStateAuthenticationCompletedByClient(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateAuthenticationCompletedByClient("AUTHENTICATION_COMPLETED_BY_CLIENT")
        }
    }

    class FundingCardStateFatalAuthenticationDenied(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateFatalAuthenticationDenied("FATAL_AUTHENTICATION_DENIED")
        }
    }

    class FundingCardStateFatalDeclinedByIssuer(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateFatalDeclinedByIssuer("FATAL_DECLINED_BY_ISSUER")
        }
    }

    class FundingCardStateFatalInteractiveAuthenticationFailed(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateFatalInteractiveAuthenticationFailed("FATAL_INTERACTIVE_AUTHENTICATION_FAILED")
        }
    }

    class FundingCardStateFatalInvalidCardData(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateFatalInvalidCardData("FATAL_INVALID_CARD_DATA")
        }
    }

    class FundingCardStateFatalInsufficientFunds(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateFatalInsufficientFunds("FATAL_INSUFFICIENT_FUNDS")
        }
    }

    class FundingCardStateFatalGenericRetryable(code: String): FundingCardStateCode(code) {
        companion object {
            val instance = FundingCardStateFatalGenericRetryable("FATAL_GENERIC_RETRYABLE")
        }
    }

    /**
     * Holds any code and has no shared instance. Two Unknown objects with the same code are equal,
     * and one built with a known code such as "FATAL_EXPIRED" equals that known state's instance.
     */
    class FundingCardStateUnknown(code: String) : FundingCardStateCode(code)

    companion object {
        init {
            // The lazy set of known codes is created but never read.
            lazy {
                setOf(
                    FundingCardStateRequestedByClient.instance,
                    FundingCardStateActive.instance,
                    FundingCardStateFatalNameMismatch.instance,
                    FundingCardStateFatalAlreadyRegistered.instance,
                    FundingCardStateFatalInvalidCard.instance,
                    FundingCardStateFatalExpired.instance,
                    FundingCardStateFatalBlocked.instance,
                    FundingCardStateFatalGeneric.instance,
                    FundingCardStateAuthenticationRequestedByBackend.instance,
                    FundingCardStateAuthenticationCompletedByClient.instance,
                    FundingCardStateFatalAuthenticationDenied.instance,
                    FundingCardStateFatalDeclinedByIssuer.instance,
                    FundingCardStateFatalInteractiveAuthenticationFailed.instance,
                    FundingCardStateFatalInvalidCardData.instance,
                    FundingCardStateFatalInsufficientFunds.instance,
                    FundingCardStateFatalGenericRetryable.instance
                )
            }
        }
    }
}

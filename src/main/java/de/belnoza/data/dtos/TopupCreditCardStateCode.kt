/*
 * Models card state codes as an open set: six fixed singletons plus Unknown for any other string.
 * Equality and hashing use only the string value. valueOf maps a string to its singleton or a new
 * Unknown, and knownValues lists the six singletons.
 */
package de.belnoza.data.dtos

sealed class TopupCreditCardStateCode(val value: String) {

    object CREATED_BY_CLIENT : TopupCreditCardStateCode("CREATED_BY_CLIENT")
    object OK : TopupCreditCardStateCode("OK")
    object FATAL_NAME_MISMATCH : TopupCreditCardStateCode("FATAL_NAME_MISMATCH")
    object FATAL_INVALID_CARD : TopupCreditCardStateCode("FATAL_INVALID_CARD")
    object FATAL_BLOCKED : TopupCreditCardStateCode("FATAL_BLOCKED")
    object FATAL_GENERIC : TopupCreditCardStateCode("FATAL_GENERIC")

    class Unknown(value: String) : TopupCreditCardStateCode(value)

    override fun equals(other: Any?): Boolean {
        if (other !is TopupCreditCardStateCode) {
            return false
        }
        /**
         * Compares value alone, so Unknown("OK") equals OK and both hash alike through hashCode
         * below.
         */
        return this.value == other.value
    }

    override fun hashCode(): Int {
        return this.value.hashCode()
    }

    /**
     * Returns text that identifies this object.
     */
    override fun toString(): String {
        return "TopupCreditCardStateCode('$value')"
    }

    companion object {

        /**
         * Returns the known [TopupCreditCardStateCode] for [value], or [Unknown] if there is none.
         */
        fun valueOf(value: String): TopupCreditCardStateCode {
            // Matching is exact and case-sensitive, e.g. "FATAL_BLOCKED" gives that singleton
            // while "ok" gives Unknown("ok").
            return when (value) {
                CREATED_BY_CLIENT.value -> CREATED_BY_CLIENT
                OK.value -> OK
                FATAL_NAME_MISMATCH.value -> FATAL_NAME_MISMATCH
                FATAL_INVALID_CARD.value -> FATAL_INVALID_CARD
                FATAL_BLOCKED.value -> FATAL_BLOCKED
                FATAL_GENERIC.value -> FATAL_GENERIC
                else -> Unknown(value)
            }
        }

        /**
         * Returns all known instances of [TopupCreditCardStateCode].
         */
        val knownValues: Set<TopupCreditCardStateCode> by lazy {
            // Built on first access and holds only the six singletons, never an Unknown.
            setOf(
                CREATED_BY_CLIENT, OK, FATAL_NAME_MISMATCH, FATAL_INVALID_CARD, FATAL_BLOCKED, FATAL_GENERIC
            )
        }
    }
}

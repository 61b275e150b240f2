/*
 * Models top-up state codes as a fixed set of singletons identified by their string value, with an
 * Unknown class for any other string. valueOf turns a string into its matching singleton or wraps
 * it in Unknown. Equality and hashing look only at that string, so an Unknown holding a listed
 * value equals the matching singleton.
 */
package de.belnoza.data.dtos

sealed class CreditCardBasedTopupStateCode private constructor(val value: String) {
    object REQUESTED_BY_CLIENT : CreditCardBasedTopupStateCode("REQUESTED_BY_CLIENT")
    object COMPLETED : CreditCardBasedTopupStateCode("COMPLETED")
    object THREEDS_REQUESTED_BY_BACKEND : CreditCardBasedTopupStateCode("THREEDS_REQUESTED_BY_BACKEND")
    object FATAL_THREEDS_FAILED : CreditCardBasedTopupStateCode("FATAL_THREEDS_FAILED")
    object FATAL_INSUFFICIENT_LEVEL : CreditCardBasedTopupStateCode("FATAL_INSUFFICIENT_LEVEL")
    object FATAL_HIGHEST_LIMIT_REACHED : CreditCardBasedTopupStateCode("FATAL_HIGHEST_LIMIT_REACHED")
    object FATAL_GENERIC : CreditCardBasedTopupStateCode("FATAL_GENERIC")
    /**
     * Holds any string outside the listed codes, so unlisted values are kept rather than rejected.
     */
    class Unknown(value: String) : CreditCardBasedTopupStateCode(value)

    override fun toString() = "CreditCardBasedTopupStateCode('$value')"

    /**
     * Compares by string only: Unknown("COMPLETED") equals COMPLETED, and two Unknown instances
     * with the same text are equal, which hashCode matches.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CreditCardBasedTopupStateCode) {
            return false
        }
        return value.equals(other.value)
    }

    override fun hashCode() = value.hashCode()

    companion object {
        // Exact, case-sensitive match, so "completed" yields Unknown("completed"), and each call
        // with an unlisted string builds a new Unknown instance.
        fun valueOf(value: String): CreditCardBasedTopupStateCode {
            return when (value) {
                REQUESTED_BY_CLIENT.value -> REQUESTED_BY_CLIENT
                COMPLETED.value -> COMPLETED
                THREEDS_REQUESTED_BY_BACKEND.value -> THREEDS_REQUESTED_BY_BACKEND
                FATAL_THREEDS_FAILED.value -> FATAL_THREEDS_FAILED
                FATAL_INSUFFICIENT_LEVEL.value -> FATAL_INSUFFICIENT_LEVEL
                FATAL_HIGHEST_LIMIT_REACHED.value -> FATAL_HIGHEST_LIMIT_REACHED
                FATAL_GENERIC.value -> FATAL_GENERIC
                else -> Unknown(value)
            }
        }

        // Lazily built set of the seven listed singletons; an Unknown object is never among them.
        val knownValues by lazy {
            setOf(
                REQUESTED_BY_CLIENT,
                COMPLETED,
                THREEDS_REQUESTED_BY_BACKEND,
                FATAL_THREEDS_FAILED,
                FATAL_INSUFFICIENT_LEVEL,
                FATAL_HIGHEST_LIMIT_REACHED,
                FATAL_GENERIC
            )
        }
    }
}

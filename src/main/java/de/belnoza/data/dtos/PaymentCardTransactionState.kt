/*
 * Parses a transaction state string into one of six shared singletons, or wraps any other string
 * in Unknown so it is kept. Equality and hashing compare only the string, so instances with the
 * same value match whatever their subclass.
 */
package de.belnoza.data.dtos

/**
 * The state of a payment card transaction.
 */
sealed class PaymentCardTransactionState(val value: String) {
    object ACCEPTED : PaymentCardTransactionState("ACCEPTED")
    object CLEARED : PaymentCardTransactionState("CLEARED")
    object SETTLED : PaymentCardTransactionState("SETTLED")
    object DECLINED : PaymentCardTransactionState("DECLINED")
    object REMOVED : PaymentCardTransactionState("REMOVED")
    object REVERSED : PaymentCardTransactionState("REVERSED")

    /**
     * Created by valueOf for strings matching no singleton, e.g. "PENDING".
     */
    class Unknown(value: String) : PaymentCardTransactionState(value)

    /**
     * A directly built Unknown("SETTLED") therefore equals SETTLED.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PaymentCardTransactionState) return false
        return value == other.value
    }

    override fun hashCode() = value.hashCode()
    override fun toString() = "PaymentCardTransactionState('$value')"

    companion object {
        fun valueOf(value: String) = when (value) {
            ACCEPTED.value -> ACCEPTED
            CLEARED.value -> CLEARED
            SETTLED.value -> SETTLED
            DECLINED.value -> DECLINED
            REMOVED.value -> REMOVED
            REVERSED.value -> REVERSED
            else -> Unknown(value)
        }

        /**
         * Holds only the six singletons and never an Unknown.
         */
        val knownValues by lazy {
            setOf(ACCEPTED, CLEARED, SETTLED, DECLINED, REMOVED, REVERSED)
        }
    }
}

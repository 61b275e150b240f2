/*
 * Models a card transaction type as a closed set of string-backed objects plus an open Unknown
 * case. valueOf turns a string into the matching object, and equality, hashing and printing all go
 * by the string alone.
 */
package de.belnoza.data.dtos

sealed class PaymentCardTransactionType(val value: String) {
    object TOP_UP : PaymentCardTransactionType("TOP_UP")

    object ONLINE_PAYMENT : PaymentCardTransactionType("ONLINE_PAYMENT")

    object CARD_PAYMENT : PaymentCardTransactionType("CARD_PAYMENT")

    object CASH_WITHDRAWAL : PaymentCardTransactionType("CASH_WITHDRAWAL")

    object SPECIAL : PaymentCardTransactionType("SPECIAL")

    /**
     * Holds any string valueOf does not match, so unrecognised types are kept instead of rejected.
     */
    class Unknown(value: String) : PaymentCardTransactionType(value)

    companion object {
        val knownValues: Set<PaymentCardTransactionType> by lazy {
            setOf(
                TOP_UP,
                ONLINE_PAYMENT,
                CARD_PAYMENT,
                CASH_WITHDRAWAL,
                SPECIAL,
            )
        }

        /**
         * Exact, case-sensitive match: "TOP_UP" returns the TOP_UP object, while "top_up" yields a
         * new Unknown("top_up") each call.
         */
        fun valueOf(value: String) = when (value) {
            TOP_UP.value -> TOP_UP
            ONLINE_PAYMENT.value -> ONLINE_PAYMENT
            CARD_PAYMENT.value -> CARD_PAYMENT
            CASH_WITHDRAWAL.value -> CASH_WITHDRAWAL
            SPECIAL.value -> SPECIAL
            else -> Unknown(value)
        }
    }

    /**
     * Because only value is compared, Unknown("SPECIAL") equals the SPECIAL object.
     */
    override fun equals(other: Any?): Boolean =
        if (other is PaymentCardTransactionType) { value == other.value } else {false}

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "PaymentCardTransactionType('$value')"
}

/*
 * Represents a payment card state by its string value: seven singleton objects cover the known
 * codes, and UnknownPaymentCardStateCode wraps any other string. Equality, hashing and toString
 * all depend only on value, so the class of an instance never affects comparison.
 */
package app.model

sealed class PaymentCardStateCode(val value: String) {
    object Inactive : PaymentCardStateCode(value = "INACTIVE")
    object Active : PaymentCardStateCode(value = "ACTIVE")
    object Frozen : PaymentCardStateCode(value = "FROZEN")
    object Blocked : PaymentCardStateCode(value = "BLOCKED")
    object BlockedInsufficientFunds : PaymentCardStateCode(value = "BLOCKED_INSUFFICIENT_FUNDS")
    object Expired : PaymentCardStateCode(value = "EXPIRED")
    object Discontinued : PaymentCardStateCode(value = "DISCONTINUED")

    class UnknownPaymentCardStateCode(value: String) : PaymentCardStateCode(value = value)

    /**
     * Matching is on value alone, so UnknownPaymentCardStateCode("FROZEN") equals Frozen even
     * though it is a different class.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PaymentCardStateCode) return false
        return this.value == other.value
    }

    override fun hashCode(): Int {
        return this.value.hashCode()
    }

    override fun toString(): String {
        // Active prints as PaymentCardStateCode('ACTIVE').
        return "PaymentCardStateCode(\'$value\')"
    }

    companion object {
        init {
            // Lazily built list of the known codes
            lazy {
                listOf(
                    Inactive,
                    Active,
                    Frozen,
                    Blocked,
                    BlockedInsufficientFunds,
                    Expired,
                    Discontinued
                )
            }
        }
    }
}

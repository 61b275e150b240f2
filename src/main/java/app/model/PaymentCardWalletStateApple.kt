/*
 * Models an open set of wallet states as string wrappers whose equality and hashing depend only on
 * the wrapped value, not on the subclass. Each known state has one shared instance in its subclass
 * companion, the companion list gathers those three, and any other string is held by the
 * unrecognized subclass.
 */
package app.model

sealed class PaymentCardWalletStateApple (val value: String) {
    /**
     * Because the subclass is ignored, an unrecognized instance wrapping "DIGITIZED_ON_WATCH"
     * equals the shared watch constant, and hashCode stays consistent with that.
     */
    override fun equals(other: Any?): Boolean = other is PaymentCardWalletStateApple && value == other.value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "PaymentCardWalletStateApple('$value')"

    /** This state indicates that this card has never been digitized on any phone or watch. */
    class PaymentCardWalletStateAppleNotDigitized (value: String) : PaymentCardWalletStateApple(value) {
        companion object {
            val NOT_DIGITIZED: PaymentCardWalletStateAppleNotDigitized = PaymentCardWalletStateAppleNotDigitized("NOT_DIGITIZED")
        }
    }

    /** This state indicates this card is digitized on a phone. */
    class PaymentCardWalletStateAppleDigitizedOnPhone (value: String) : PaymentCardWalletStateApple(value) {
        companion object {
            val DIGITIZED_ON_PHONE: PaymentCardWalletStateAppleDigitizedOnPhone = PaymentCardWalletStateAppleDigitizedOnPhone("DIGITIZED_ON_PHONE")
        }
    }

    class PaymentCardWalletStateAppleDigitizedOnWatch (value: String) : PaymentCardWalletStateApple(value) {
        companion object {
            val DIGITIZED_ON_WATCH: PaymentCardWalletStateAppleDigitizedOnWatch = PaymentCardWalletStateAppleDigitizedOnWatch("DIGITIZED_ON_WATCH")
        }
    }

    /**
     * Has no shared constant, so it never appears in values.
     */
    class PaymentCardWalletStateAppleUnrecognized (value: String) : PaymentCardWalletStateApple(value)

    companion object {
        /**
         * The list is built once, on first access.
         */
        @JvmStatic
        val values: List<PaymentCardWalletStateApple> by lazy {
            listOf(
                PaymentCardWalletStateAppleNotDigitized.NOT_DIGITIZED,
                PaymentCardWalletStateAppleDigitizedOnPhone.DIGITIZED_ON_PHONE,
                PaymentCardWalletStateAppleDigitizedOnWatch.DIGITIZED_ON_WATCH
            )
        }
    }
}

package payment

object PaymentConstants {
    /** Where the 3-D Secure page returns to; "success" or "failure" is appended. */
    const val RETURN_URL = "belnoza://pay/3ds/"
}

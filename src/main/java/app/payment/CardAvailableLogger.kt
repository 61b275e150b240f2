package app.payment

import b50.f_2

object CardAvailableLogger : f_2<Boolean> {
    override fun accept(available: Boolean) {
        // Runs once for each value passed through, so repeated sync updates log repeatedly.
        app.logging.Logger2.a("PaymentAccountAvailabilityServiceImpl is the payment card available $available")
    }
}

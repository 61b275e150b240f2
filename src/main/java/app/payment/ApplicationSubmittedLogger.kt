package app.payment

import b50.f_2

object ApplicationSubmittedLogger : f_2<Boolean> {
    override fun accept(submitted: Boolean) {
        // Runs once for each value passed through, so repeated sync updates log repeatedly.
        app.logging.Logger2.a("PaymentAccountAvailabilityServiceImpl is the application submitted $submitted")
    }
}

/*
 * Debug-logs each submitted flag it receives; availability() uses it as a doOnNext side effect.
 */
package app.payment

import io.reactivex.rxjava3.functions.Consumer

object ApplicationSubmittedLogger : Consumer<Boolean> {
    override fun accept(submitted: Boolean) {
        app.logging.Logger2.d("PaymentAccountAvailabilityServiceImpl is the application submitted $submitted")
    }
}

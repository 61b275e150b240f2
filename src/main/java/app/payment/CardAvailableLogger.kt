/*
 * Debug-logs each card-available flag it receives; availability() uses it as a doOnNext side
 * effect.
 */
package app.payment

import io.reactivex.rxjava3.functions.Consumer

object CardAvailableLogger : Consumer<Boolean> {
    override fun accept(available: Boolean) {
        app.logging.Logger2.d("PaymentAccountAvailabilityServiceImpl is the payment card available $available")
    }
}

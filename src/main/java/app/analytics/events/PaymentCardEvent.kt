/*
 * Forwards a possibly null payment card and an optional note to the reporter; @JvmOverloads lets
 * Java callers omit the note.
 */
package app.analytics.events

import app.factories.EventReporter
import payment.PaymentCard

class PaymentCardEvent @JvmOverloads constructor(
        val paymentCard: PaymentCard?,
        val note: String? = null
) : ReportableEvent {

    override fun report(reporter: EventReporter) {
        return reporter.reportPaymentCard(paymentCard, note)
    }
}

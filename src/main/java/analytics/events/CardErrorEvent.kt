package analytics.events

import app.events.account.PaymentMethod
import app.tracking.AnalyticsReporter

/**
 * Sent when a change of the login method to [loginMethod] starts.
 */
data class CardErrorEvent(
    val loginMethod: PaymentMethod,
    val sessionId: String? = null,
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportLoginMethodChangeStarted(loginMethod.value, sessionId)
    }
}

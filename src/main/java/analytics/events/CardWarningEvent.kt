package analytics.events

import app.tracking.AnalyticsReporter
import linkrequested.WarningCode

/**
 * Sent when the change of the login method is requested from the backend.
 */
data class CardWarningEvent(
    val loginMethod: WarningCode,
    val sessionId: String? = null,
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportLoginMethodChangeRequested(loginMethod.value, sessionId)
    }
}

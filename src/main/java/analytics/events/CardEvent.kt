/*
 * Forwards a failed login method change to the reporter as plain values plus the optional session
 * id.
 */
package analytics.events

import app.tracking.AnalyticsReporter
import linkerror.CardEventType
import linkerror.EventDetails

/**
 * Sent when the change of the login method failed.
 */
data class CardEvent(
    val sessionId: String? = null,
    val eventDetails: EventDetails,
    val cardEventType: CardEventType,
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        // The call order is type, details, session id, unlike the field order.
        reporter.reportLoginMethodChangeFailed(cardEventType.value, eventDetails.value, sessionId)
    }
}

package analytics.events

import app.tracking.AnalyticsReporter
import linkcompleted.InfoCode

/**
 * Sent when the login method was changed.
 */
data class CardInfoEvent(
    val infoCode: InfoCode,
    val id: String? = null,
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportLoginMethodChangeCompleted(infoCode.value, id)
    }
}

package events

import analytics.events.ReportableEvent
import app.tracking.AnalyticsReporter

/**
 * A referral reaction: kind 0 is reported as primary, any other kind as secondary.
 */
class ReferralEvent(val kind: Int) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        when (kind) {
            0 -> reporter.reportReactionPrimary()
            else -> reporter.reportReactionSecondary()
        }
    }
}

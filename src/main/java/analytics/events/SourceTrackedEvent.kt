/*
 * Reports an MfaVerificationSource, rather than a general Source, by passing it unchanged to
 * sourceTracked.
 */
package analytics.events

import analytics.events.mfa.MfaVerificationSource
import app.tracking.AnalyticsReporter

class SourceTrackedEvent(private val source: MfaVerificationSource) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.sourceTracked(source)
    }
}

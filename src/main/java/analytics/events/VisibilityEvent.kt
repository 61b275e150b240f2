package analytics.events

import app.tracking.AnalyticsReporter

class VisibilityEvent(val kind: Int) : ReportableEvent {

    // Kind 0 reports offers hidden, any other kind reports offers unhidden
    override fun report(reporter: AnalyticsReporter) = when (kind) {
        // Only a kind of exactly 0 hides; negative values fall to unhidden.
        0 -> reporter.reportOffersHidden()
        else -> reporter.reportOffersUnhidden()
    }
}

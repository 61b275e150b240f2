package analytics.events

import app.tracking.AnalyticsReporter

class ToggleEvent(private val kind: Int) : ReportableEvent {

    // Kind 0 reports offers enabled, any other kind reports offers disabled
    override fun report(reporter: AnalyticsReporter) = when (kind) {
        // Only a kind of exactly 0 enables; negative values fall to disabled.
        0 -> reporter.reportOffersEnabled()
        else -> reporter.reportOffersDisabled()
    }
}

package analytics.events

import analytics.source.Source
import app.tracking.AnalyticsReporter

/**
 * Plain class, so instances compare by identity even when their source matches.
 */
class SourceTrackedEvent(private val source: Source) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.sourceTracked(source)
    }
}

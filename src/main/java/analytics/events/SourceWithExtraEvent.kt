/*
 * Reports a Source together with an Extra that may be null, passing both unchanged to
 * sourceWithExtra.
 */
package analytics.events

import analytics.source.Source
import app.tracking.AnalyticsReporter
import extras.Extra

class SourceWithExtraEvent(private val source: Source, private val extra: Extra?) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.sourceWithExtra(source, extra)
    }
}

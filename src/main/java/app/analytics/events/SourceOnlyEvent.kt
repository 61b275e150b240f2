/*
 * Reports a lone item source, with no extra details, through reportSourceOnly.
 */
package app.analytics.events

import app.factories.EventReporter
import source.ItemSource

internal class SourceOnlyEvent(
    val source: ItemSource,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportSourceOnly(source = source)
    }
}

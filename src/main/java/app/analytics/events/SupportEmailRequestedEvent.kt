/*
 * Reports a support email request tagged with its source, passed by name to
 * reportSupportEmailRequested.
 */
package app.analytics.events

import app.analytics.support.SupportEmailSource
import app.factories.EventReporter

internal data class SupportEmailRequestedEvent(
    val supportEmailSource: SupportEmailSource,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportSupportEmailRequested(supportEmailSource = supportEmailSource)
    }
}

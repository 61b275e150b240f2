/*
 * Reports an item source with an optional MfaError as details; a null value is forwarded unchanged
 * to reportSourceWithDetails.
 */
package app.analytics.events

import app.events.mfa.MfaError
import app.factories.EventReporter
import source.ItemSource

internal class SourceWithDetailsEvent(
    val source: ItemSource,
    val details: MfaError?,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportSourceWithDetails(source = source, details = details)
    }
}

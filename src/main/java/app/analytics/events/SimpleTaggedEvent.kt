/*
 * Chooses a reporter call by kind: only 0 gives the primary call, and any other value, such as 1
 * or -1, gives the secondary one.
 */
package app.analytics.events

import app.factories.EventReporter

class SimpleTaggedEvent(
    val kind: Int,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        when (kind) {
            0 -> reporter.reportPrimaryTaggedEvent()
            else -> reporter.reportSecondaryTaggedEvent()
        }
    }
}

package analytics

import analytics.events.ReportableEvent
import app.tracking.AnalyticsReporter

/**
 * One step of the permission page: the number tells which (3 page shown, 5 location granted,
 * 15 notifications granted) and is forwarded as it is.
 */
class PermissionPageEvent(val step: Int) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportPermissionPage(step)
    }
}

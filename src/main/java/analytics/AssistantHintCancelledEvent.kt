package analytics

import analytics.events.ReportableEvent
import app.events.permission.PermissionRequestTrigger
import app.tracking.AnalyticsReporter

/**
 * Sent when a card assistant step asks for a permission; the trigger names the step's source.
 */
class AssistantHintCancelledEvent(val trigger: PermissionRequestTrigger) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.reportAssistantHintCancelled(trigger)
    }
}

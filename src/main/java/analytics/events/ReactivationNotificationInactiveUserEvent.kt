/*
 * A stateless event that reports the fixed inactive-user reactivation type through the same
 * engagement notification call the activation event uses.
 */
package analytics.events

import app.tracking.AnalyticsReporter
import engagement.events.EngagementNotificationType

class ReactivationNotificationInactiveUserEvent : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onEngagementNotification(
                EngagementNotificationType.REACTIVATION_NOTIFICATION_INACTIVE_USER
        )
    }
}

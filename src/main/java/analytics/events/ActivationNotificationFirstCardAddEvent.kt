/*
 * A stateless event that, when reported, passes the fixed first-card-add activation type to the
 * reporter's engagement notification call.
 */
package analytics.events

import app.tracking.AnalyticsReporter
import engagement.events.EngagementNotificationType

class ActivationNotificationFirstCardAddEvent : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onEngagementNotification(
                EngagementNotificationType.ACTIVATION_NOTIFICATION_FIRST_CARD_ADD
        )
    }
}

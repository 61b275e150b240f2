/*
 * Chooses a reporter call by selector, and only one branch sends a notification type.
 */
package app.analytics.events

import app.factories.EventReporter
import notification.NotificationType

class SwitchEvent5(
    private val selector: Int
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        // For 0, option 0 is reported with the fixed first-card-add activation notification type.
        // Any other value reports option 1 with no argument.
        when (selector) {
            0 -> reporter.reportSwitchEvent5Option0(NotificationType.ACTIVATION_NOTIFICATION_FIRST_CARD_ADD)
            else -> reporter.reportSwitchEvent5Option1()
        }
    }
}

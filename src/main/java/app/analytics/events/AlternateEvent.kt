/*
 * Reports one of two events chosen by an integer kind, sending it to the reporter.
 */
package app.analytics.events

import app.factories.EventReporter
import app.reactivation.ReactivationNotificationUserState

class AlternateEvent(val kind: Int) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    // Only kind 0 reports the alternate primary event; any other value, such as 1 or -1, reports
    // an inactive-user reactivation notification.
    when (kind) {
      0 -> reporter.reportAlternatePrimary()
      else -> reporter.reportReactivationNotification(ReactivationNotificationUserState.REACTIVATION_NOTIFICATION_INACTIVE_USER)
    }
  }
}

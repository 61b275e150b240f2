package events

import analytics.events.ReportableEvent
import app.tracking.AnalyticsReporter

/**
 * The MFA phone number was changed successfully; a plain class with no fields.
 */
class PhoneNumberChangedEvent : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) = reporter.reportPhoneNumberChanged()
}

package app.analytics.events

import app.factories.EventReporter

/**
 * The phone-number hint picker was shown; requestCode is the result code the picker answers with.
 */
internal data class PhoneNumberHintRequestedEvent(
    val requestCode: Int,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportPhoneNumberHintRequested()
    }
}

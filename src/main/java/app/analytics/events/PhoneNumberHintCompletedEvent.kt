/*
 * Wraps the user's phone number hint selection and hands it, by named argument, to
 * reportPhoneNumberHintCompleted.
 */
package app.analytics.events

import app.factories.EventReporter
import events.phonehint.PhoneNumberHintSelection

internal data class PhoneNumberHintCompletedEvent(
    val userSelection: PhoneNumberHintSelection,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportPhoneNumberHintCompleted(userSelection = userSelection)
    }
}

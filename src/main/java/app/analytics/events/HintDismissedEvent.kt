/*
 * Wraps a hint's grouped properties and passes them to the reporter when the hint is dismissed.
 */
package app.analytics.events

import app.analytics.hint.HintGroupedProperties
import app.factories.EventReporter

data class HintDismissedEvent(
    val hintGroupedProperties: HintGroupedProperties
) : ReportableEvent {
    override fun report(eventReporter: EventReporter) {
        eventReporter.hintDismissed(hintGroupedProperties)
    }
}

/*
 * Wraps a hint's grouped properties and passes them to the reporter when an action on the hint is
 * clicked.
 */
package app.analytics.events

import app.analytics.hint.HintGroupedProperties
import app.factories.EventReporter

data class HintActionClickedEvent(
    val hintGroupedProperties: HintGroupedProperties
) : ReportableEvent {
    override fun report(eventReporter: EventReporter) {
        eventReporter.hintActionClicked(hintGroupedProperties)
    }
}

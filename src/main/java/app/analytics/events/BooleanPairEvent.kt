/*
 * Holds two flags and passes them to booleanPair in constructor order.
 */
package app.analytics.events

import app.factories.EventReporter

class BooleanPairEvent(
    private val primary: Boolean,
    private val secondary: Boolean
) : ReportableEvent {

    override fun report(eventReporter: EventReporter) {
        eventReporter.booleanPair(primary, secondary)
    }
}

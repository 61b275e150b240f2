/*
 * Reports firstState when the index is 0 and otherState for any other value, including negatives.
 */
package app.analytics.events

import app.factories.EventReporter

class IndexedStateEvent(
    private val index: Int
) : ReportableEvent {

    override fun report(eventReporter: EventReporter) {
        when (index) {
            0 -> eventReporter.firstState()
            else -> eventReporter.otherState()
        }
    }
}

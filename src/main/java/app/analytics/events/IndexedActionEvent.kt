/*
 * Reports firstAction when the index is 0 and otherAction for any other value, including
 * negatives.
 */
package app.analytics.events

import app.factories.EventReporter

class IndexedActionEvent(
    private val index: Int
) : ReportableEvent {

    override fun report(eventReporter: EventReporter) {
        when (index) {
            0 -> eventReporter.firstAction()
            else -> eventReporter.otherAction()
        }
    }
}

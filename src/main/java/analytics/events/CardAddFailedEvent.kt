/*
 * Bundles the input type, token and error type of a failed card add, any of which may be null, for
 * the reporter's failure call.
 */
package analytics.events

import analytics.cardadd.ErrorType
import analytics.cardadd.InputType
import app.tracking.AnalyticsReporter

data class CardAddFailedEvent(
        val inputType: InputType?,
        val token: String?,
        val errorType: ErrorType?
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onCardAddFailed(inputType, token, errorType)
    }
}

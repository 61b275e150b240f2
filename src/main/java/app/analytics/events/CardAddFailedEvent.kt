/*
 * Captures a failed card add as a nullable input type, token and error type; report passes all
 * three in that order, nulls included.
 */
package app.analytics.events

import app.analytics.cardadd.CardAddErrorType
import app.analytics.cardadd.CardInputType
import app.factories.EventReporter

data class CardAddFailedEvent(
  val inputType: CardInputType?,
  val token: String?,
  val errorType: CardAddErrorType?
) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    reporter.reportCardAddFailed(inputType, token, errorType)
  }
}

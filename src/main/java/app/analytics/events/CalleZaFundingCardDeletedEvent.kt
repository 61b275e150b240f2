/*
 * Holds one c_2 of FundingCard and passes it unchanged to the reporter's deleted funding card
 * call.
 */
package app.analytics.events

import app.factories.EventReporter
import app.model.FundingCard
import app.sync6.c_2

data class CalleZaFundingCardDeletedEvent(val fundingCard: c_2<FundingCard>) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    reporter.reportCalleZaFundingCardDeleted(fundingCard)
  }
}

/*
 * Reports that a funding card was deleted by handing the reporter its synced wrapper rather than
 * the bare card.
 */
package analytics.events

import app.model.FundingCard
import app.tracking.AnalyticsReporter
import sync.SyncedData

data class CalleZaFundingCardDeletedEvent(
    val fundingCard: SyncedData<FundingCard>,
) : AnalyticsEvent {
    override fun report(reporter: AnalyticsReporter) = reporter.calleZaFundingCardDeleted(fundingCard)
}

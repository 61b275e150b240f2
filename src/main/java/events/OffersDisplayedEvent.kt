package events

import analytics.events.ReportableEvent
import app.tracking.AnalyticsReporter
import dto.json.ResourceProvider

/**
 * The offer list of a card's provider was shown, with how many offers it had.
 */
data class OffersDisplayedEvent(
    val provider: ResourceProvider,
    val offerCount: Int,
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onCardOffersDisplayed(provider, offerCount)
    }
}

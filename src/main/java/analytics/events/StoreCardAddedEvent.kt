/*
 * Bundles an added loyalty card with its PointsState, its AlreLinState and a share token that may
 * be null, and passes them all to the reporter's onCardAdded callback.
 */
package analytics.events

import app.alrelin.AlreLinState
import app.tracking.AnalyticsReporter
import app.loyalty.LoyaltyCardPlus
import points.PointsState

data class StoreCardAddedEvent(val card: LoyaltyCardPlus,
                               val pointsState: PointsState,
                               val alreLinState: AlreLinState,
                               val shareToken: String?): ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onCardAdded(card, pointsState, alreLinState, shareToken)
    }
}

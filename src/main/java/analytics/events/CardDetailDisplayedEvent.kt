package analytics.events

import apptype.AppType
import carddetail.CardDetailArgs
import carddetail.CardDetailOptions
import app.alrelin.AlreLinState
import app.loyalty.LoyaltyCardPlus
import app.tracking.AnalyticsReporter
import points.PointsState

/**
 * The card displayed event of the card detail screen, for an app.loyalty card (CardDisplayedEvent
 * carries the older card type). locationSource may be null.
 */
data class CardDetailDisplayedEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
    val source: CardDetailArgs,
    val locationSource: CardDetailOptions?,
    val appType: AppType,
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.onCardDisplayed(card, pointsState, alreLinState, source, locationSource, appType)
    }
}

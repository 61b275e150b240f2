/*
 * Records that a card was shown, along with how it was opened and in which app type. Its report
 * method passes all six fields to onCardDisplayed, in declaration order.
 */
package analytics.events

import apptype.AppType
import carddetail.CardDetailArgs
import carddetail.CardDetailOptions
import app.alrelin.AlreLinState
import app.tracking.AnalyticsReporter
import priderel.LoyaltyCardPlus
import points.PointsState

data class CardDisplayedEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
    val source: CardDetailArgs,
    val locationSource: CardDetailOptions?,
    val appType: AppType,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.onCardDisplayed(card, pointsState, alreLinState, source, locationSource, appType)
    }
}

/*
 * Reports the coupon state of a card's points, given the card, points state and AlreLin state. As
 * a plain class rather than a data class, it compares by identity.
 */
package analytics.events

import app.alrelin.AlreLinState
import app.tracking.AnalyticsReporter
import priderel.LoyaltyCardPlus
import points.PointsState

class CardPointsCouponStateEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.reportCardPointsCouponState(card, pointsState, alreLinState)
    }
}

/*
 * Reports that the AlreLin screen was shown by passing the card, points state, AlreLin state and
 * the CouponLoader held as source unchanged to alreLinScreenDisplayed, in that order.
 */
package analytics.events

import app.tracking.AnalyticsReporter
import app.alrelin.AlreLinState
import coupons.CouponLoader
import priderel.LoyaltyCardPlus
import points.PointsState

data class AlreLinScreenDisplayedEvent(
    private val card: LoyaltyCardPlus,
    private val pointsState: PointsState,
    private val alreLinState: AlreLinState,
    private val source: CouponLoader
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.alreLinScreenDisplayed(card, pointsState, alreLinState, source)
    }
}

package app.analytics.events

import app.alrelin.AlreLinState
import app.factories.EventReporter
import app.loyalty.LoyaltyCard
import points.PointsState

/**
 * It carries the points and coupon state the caller passes alongside the deleted card.
 */
data class CardDeletedEvent(
  val card: LoyaltyCard,
  val pointsState: PointsState,
  val alreLinState: AlreLinState
) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    reporter.reportCardDeleted(card, pointsState, alreLinState)
  }
}

/*
 * Records a loyalty card addition with its points and AlreLin states and an optional share token.
 */
package app.analytics.events

import app.alrelin.AlreLinState
import app.factories.EventReporter
import app.loyalty.LoyaltyCard
import points.PointsState

data class StoreCardAddedEvent(
  val card: LoyaltyCard,
  val pointsState: PointsState,
  val alreLinState: AlreLinState,
  val shareToken: String?
) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    // Every value is passed by name, and a null shareToken is passed through unchanged.
    reporter.reportStoreCardAdded(
      card = card,
      pointsState = pointsState,
      alreLinState = alreLinState,
      shareToken = shareToken
    )
  }
}

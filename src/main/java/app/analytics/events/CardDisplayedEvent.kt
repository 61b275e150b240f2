/*
 * Describes a loyalty card display: the card, its points and AlreLin states, the display source,
 * an optional location source and the app type.
 */
package app.analytics.events

import app.alrelin.AlreLinState
import apptype.AppType
import app.events.card.CardDisplaySource
import app.events.card.LocationSource
import app.factories.EventReporter
import app.loyalty.LoyaltyCard
import points.PointsState

data class CardDisplayedEvent(
  val card: LoyaltyCard,
  val pointsState: PointsState,
  val alreLinState: AlreLinState,
  val source: CardDisplaySource,
  val locationSource: LocationSource?,
  val appType: AppType
) : ReportableEvent {
  override fun report(reporter: EventReporter) {
    // All six values are passed by position, so their order here must match the parameter order of
    // reportCardDisplayed.
    reporter.reportCardDisplayed(card, pointsState, alreLinState, source, locationSource, appType)
  }
}

/*
 * Records a filter applied to a card's AlreLin list, keeping the card context together with the
 * FilterState that was chosen.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.FilterState

class AlreLinFilterAppliedEvent(
    private val card: LoyaltyCardPlus,
    private val pointsState: PointsState,
    private val alreLinState: AlreLinState,
    private val filterState: FilterState
): AnalyticsEvent {
    /**
     * The FilterState is passed on as it was captured, so the reporter sees the filter at the
     * moment the event was built.
     */
    override fun report(reporter: Reporter) {
        reporter.reportAlreLinFilterApplied(
            card,
            pointsState,
            alreLinState,
            filterState
        )
    }
}

/*
 * Bundles a loyalty card being added, its PointsState and AlreLinState, and an optional share
 * token, and hands them to a Reporter later. The @JvmOverloads constructor gives Java callers an
 * overload without shareToken, which then stays null.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

/**
 * ANALYTIC EVENT - Card added to your collection of loyalty cards.
 */
class StoreCardAddedEvent @JvmOverloads constructor(
    private val card: LoyaltyCardPlus,
    private val pointsState: PointsState,
    private val alreLinState: AlreLinState,
    private val shareToken: String? = null

) : AnalyticsEvent {
    /**
     * Forwards all four stored values unchanged, including a possibly null shareToken, to the
     * reporter's card-added method.
     */
    override fun report(reporter: Reporter) {
        reporter.reportCardAdded(card, pointsState, alreLinState, shareToken)
    }
}

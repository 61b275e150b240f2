/*
 * Fetches a card's points state and its AlreLin state and combines them into one Single that emits
 * both as a pair.
 */
package de.belnoza.util.analytics

import de.belnoza.services.cardlinkedcoupons.AlreLinService
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsService
import de.belnoza.services.points.PointsState
import io.reactivex.Single
import io.reactivex.functions.BiFunction

object PointsAndAlreLinSingleComposer {
    fun compose(
        card: LoyaltyCardPlus,
        pointsService: PointsService,
        alreLinService: AlreLinService
    ): Single<Pair<PointsState, AlreLinState>> {
        // Single.zip subscribes to both sources and emits only once each has succeeded; if either
        // fails, the combined Single fails with that error.
        return Single.zip(
            pointsService.getPointsStateFeed(card).g(),
            alreLinService.getAlreLinStateFeed(card).g(),
            BiFunction<PointsState, AlreLinState, Pair<PointsState, AlreLinState>> { pointsState, alreLinState ->
                pointsState to alreLinState
            }
        )
    }
}

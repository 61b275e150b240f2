/*
 * Stateless BiFunction that packs a points state and an AlreLin state into a Pair, in that order
 * and unchanged.
 */
package app.card.combine

import app.alrelin.AlreLinState
import io.reactivex.rxjava3.functions.BiFunction
import points.PointsState

object StateCombiner :
    BiFunction<PointsState, AlreLinState, Pair<PointsState, AlreLinState>> {
    override fun apply(
        pointsState: PointsState,
        alreLinState: AlreLinState
    ): Pair<PointsState, AlreLinState> {
        return Pair(pointsState, alreLinState)
    }
}

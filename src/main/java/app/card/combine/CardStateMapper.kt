/*
 * Attaches a fixed card to each pair of points and AlreLin states, and always wraps the resulting
 * Triple in Option.Some, so this mapper never produces None.
 */
package app.card.combine

import app.loyalty.LoyaltyCardPlus
import app.alrelin.AlreLinState
import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function
import points.PointsState

class CardStateMapper(
    private val card: LoyaltyCardPlus
) : Function<Pair<PointsState, AlreLinState>, Option<Triple<LoyaltyCardPlus, PointsState, AlreLinState>>> {
    override fun apply(states: Pair<PointsState, AlreLinState>): Option<Triple<LoyaltyCardPlus, PointsState, AlreLinState>> {
        return Option.Some(Triple(card, states.first, states.second))
    }
}

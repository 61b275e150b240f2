package app.card.combine

import app.loyalty.LoyaltyCardPlus
import app.alrelin.AlreLinService
import app.alrelin.AlreLinState
import app.util.monad.Option
import b50.n_2
import x40.s_2
import points.PointsService
import points.PointsState

/**
 * This class is responsible for listening the combined state of the [LoyaltyCardPlus], [PointsState]
 * and [AlreLinState] if the [LoyaltyCardPlus] exists. Issuing [Option.None] otherwise.
 */
class CardOptionLoader(
    private val pointsService: PointsService,
    private val alreLinService: AlreLinService
) : n_2<Option<LoyaltyCardPlus>, s_2<Option<Triple<LoyaltyCardPlus, PointsState, AlreLinState>>>> {
    override fun apply(cardOption: Option<LoyaltyCardPlus>): s_2<Option<Triple<LoyaltyCardPlus, PointsState, AlreLinState>>> {

        // A missing card maps straight to Option.None without observing either service. A present
        // card observes points and coupons, and each combined update is mapped with that same
        // card.
        return cardOption.successfulOrNull()?.let { notNullCard ->
            val allTheCombinedData = s_2.n(
                pointsService.observe(notNullCard).o(),
                alreLinService.observeState(notNullCard).o(),
                StateCombiner
            )
            // maps the combined states together with the same card
            l50.n_2(allTheCombinedData, CardStateMapper(notNullCard))
        } ?: s_2.g(Option.None)
    }
}

/*
 * Builds the AlreLin chip for an offer list from the AlreLin state and a dominant color, and
 * returns it in an Option. An Available state gives a logged-in chip with coupon counts, and
 * RequestLogin gives an unavailable chip. Each chip is built only when its flag in the synced
 * config is enabled, and every other state gives an empty Option. Each chip's action dispatches
 * OpenAlreLin with the card's identity to the view model.
 */
package app.offerlist

import androidx.annotation.ColorInt
import app.alrelin.AlreLinState
import app.extensions.toEpochMillis
import app.functions.ThrowingBiFunction
import common.monad.Option
import priderel.LoyaltyCardPlus
import offerlist.epoxy.AlreLinChipEpoxyModel

class OfferListStateCombiner(
        private val viewModel: OfferListViewModel,
        private val container: LoyaltyCardPlus
) : ThrowingBiFunction<AlreLinState, Int, Option<OfferListState>> {

    @Throws(Exception::class)
    override fun apply(state: AlreLinState, @ColorInt dominantColor: Int): Option<OfferListState> {
        val chip: OfferListState.AlreLinChip? = when (state) {
            is AlreLinState.Available -> {
                val offerListConfig = state.syncedConfig.data.offerList
                // With the ?. chain, a missing offerList, couponChip or loggedIn level makes the
                // test unequal to true, so no chip is built.
                if(offerListConfig?.couponChip?.loggedIn?.enabled == true) {
                    OfferListState.AlreLinChip(
                            container.cardData.resource.id,
                            container.provider.name,
                            dominantColor,
                            AlreLinChipEpoxyModel.ChipState.LoggedIn(
                                    state.couponList.size,
                                    state.couponList.count { state.lastUpdated < it.value.data.createdAt.toEpochMillis() }
                            ),
                            { viewModel.dispatch(OfferListAction.OpenAlreLin(container.cardData.resource.identity)) }
                    )
                } else null
            }
            is AlreLinState.RequestLogin -> {
                val offerListConfig = state.syncedConfig.data.offerList
                // The logged-out flag is checked separately, so a chip can show in one login state
                // and not the other.
                if(offerListConfig?.couponChip?.loggedOut?.enabled == true)
                OfferListState.AlreLinChip(
                        container.cardData.resource.id,
                        container.provider.name,
                        dominantColor,
                        AlreLinChipEpoxyModel.ChipState.Unavailable,
                        { viewModel.dispatch(OfferListAction.OpenAlreLin(container.cardData.resource.identity)) }
                ) else null
            }
            else -> null
        }
        return Option.ofNullable(chip)
    }
}

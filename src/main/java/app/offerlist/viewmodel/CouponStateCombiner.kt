/*
 * Decides for one loyalty card whether the offer list shows a coupon chip, and in which state. An
 * Available state gives a logged-in chip with coupon counts when the synced config enables the
 * logged-in offer list scope. A RequestLogin state gives a logged-out chip when the logged-out
 * scope is enabled. Any other state, or a missing or disabled scope, gives no chip. Each chip's
 * click action calls back into the view model.
 */
package app.offerlist.viewmodel

import app.alrelin.AlreLinState
import app.loyalty.LoyaltyCardPlus
import app.offerlist.AlreLinChip
import app.util.monad.Option
import app.util4.timestampToEpochMillis
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Builds the optional chip for one card from its coupon state and the sampled provider colour
 * passed as providerColor.
 */
internal class CouponStateCombiner(
    private val viewModel: OfferListViewModel,
    private val source: LoyaltyCardPlus
) : BiFunction<AlreLinState, Int, Option<OfferListItem.AlreLinChip?>> {
    override fun apply(state: AlreLinState, providerColor: Int) =
        when (state) {
            is AlreLinState.Available -> {
                // A null anywhere along this config chain, or a scope with enabled false, makes
                // the branch null, so the card gets no chip.
                state
                    .syncedConfig.data.promotionScopeConfigs
                    ?.offerlist
                    ?.logged_in
                    ?.takeIf { it.enabled }
                    ?.let {
                        // A coupon counts as new only when its activateableTo, in epoch millis, is
                        // later than lastUpdated. For example, lastUpdated 1000 and activateableTo
                        // 1500 make it new. Missing content or a missing timestamp counts as not
                        // new.
                        val couponList = state.alreLinList
                        // The id is the card path string, the same one OpenAlreLinAction
                        // dispatches.
                        OfferListItem.AlreLinChip(
                            id = source.loyaltyCard.path.asString(),
                            providerName = source.provider.name,
                            providerColor = providerColor,
                            state = AlreLinChip.ChipState.LoggedIn(
                                numberOfAlreLin = couponList.size,
                                numberOfNewAlreLin = couponList.count { coupon ->
                                    coupon.value.data.content?.activateableTo
                                        ?.let { timestampToEpochMillis(it) > state.lastUpdated } == true
                                }
                            ),
                            action = OpenAlreLinAction(viewModel, source)
                        )
                    }
            }

            is AlreLinState.RequestLogin -> {
                state
                    .syncedConfig
                    .data.promotionScopeConfigs
                    ?.offerlist
                    ?.logged_out
                    ?.takeIf { it.enabled }
                    ?.let {
                        // A logged-out chip carries no counts and opens through
                        // OpenAlreLinFromHeader.
                        OfferListItem.AlreLinChip(
                            id = source.loyaltyCard.path.asString(),
                            providerName = source.provider.name,
                            providerColor = providerColor,
                            state = AlreLinChip.ChipState.LoggedOut,
                            action = OpenAlreLinFromHeader(viewModel, source)
                        )
                    }
            }

            else -> null
        }
            // RxJava streams can't carry nulls, so the optional chip is wrapped in an Option
            .let { chip ->
                Option.of(chip)
            }
}

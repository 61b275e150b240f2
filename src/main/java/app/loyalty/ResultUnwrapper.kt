package app.loyalty

import app.util.monad.Option

object ResultUnwrapper : b50.n_2<x40.f_2<Option<LoyaltyCardPlus>>, x40.f_2<Option<LoyaltyCardPlus>>> {
    /**
     * Identity mapping; the stream passed in is returned unchanged.
     */
    override fun apply(it: x40.f_2<Option<LoyaltyCardPlus>>) = it
}

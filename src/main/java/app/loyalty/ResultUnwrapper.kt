/*
 * Identity function for switchMap, which subscribes to each new per-card inner stream and drops
 * the previous one.
 */
package app.loyalty

import app.util.monad.Option

object ResultUnwrapper : io.reactivex.rxjava3.functions.Function<io.reactivex.rxjava3.core.Flowable<Option<LoyaltyCardPlus>>, io.reactivex.rxjava3.core.Flowable<Option<LoyaltyCardPlus>>> {
    override fun apply(it: io.reactivex.rxjava3.core.Flowable<Option<LoyaltyCardPlus>>) = it
}

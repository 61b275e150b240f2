/*
 * Takes a pair of consecutive claimedCredits values and returns a flag stream: true now and false
 * four seconds later when the count rose (e.g. [3, 5]), otherwise just false.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

object ClaimCooldownMapper : Function<List<Long>, Flowable<Boolean>> {

    override fun apply(lastClaimedTickets: List<Long>): Flowable<Boolean> {
        val tail = lastClaimedTickets[0]
        val head = lastClaimedTickets[1]
        return when {
            tail < head -> Flowable
                .just(false)
                .delay(4, TimeUnit.SECONDS)
                .startWithItem(true)
            else -> Flowable.just(false)
        }
    }

}

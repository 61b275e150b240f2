/*
 * Lets only SUCCESS and FAILED through, so firstOrError in Resend takes the first finished round
 * trip.
 */
package account5

import accountrecovery.RoundTripState
import io.reactivex.rxjava3.functions.Predicate

object RunningStateFilter : Predicate<RoundTripState> {

    override fun test(state: RoundTripState): Boolean {
        return state != RoundTripState.RUNNING
    }
}

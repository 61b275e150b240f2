/*
 * Reduces a pair of round-trip statuses to a single background location request state.
 */
package app.offerlist.viewmodel

import io.reactivex.rxjava3.functions.Function

object RefreshStateMapper : Function<RoundTripPair, BackgroundLocationRequest> {
    override fun apply(pair: RoundTripPair): BackgroundLocationRequest {
        // A failure or timeout on either side wins: (Success, Timeout) gives ERROR, two successes
        // give INACTIVE, and anything else gives REFRESHING.
        return when {
            pair.first is RoundTripStatus.Failed ||
                    pair.first is RoundTripStatus.Timeout ||
                    pair.second is RoundTripStatus.Failed ||
                    pair.second is RoundTripStatus.Timeout -> BackgroundLocationRequest.ERROR
            pair.first is RoundTripStatus.Success && pair.second is RoundTripStatus.Success -> BackgroundLocationRequest.INACTIVE
            else -> BackgroundLocationRequest.REFRESHING
        }
    }
}

/*
 * Reduces the receiving and transmitting statuses of a sync round trip to one RoundTripState,
 * checking the cases in order.
 */
package account5

import accountrecovery.RoundTripState
import io.reactivex.rxjava3.functions.Function
import sync.RoundTripPair
import sync.RoundTripStatus

object RoundTripStateMapper : Function<RoundTripPair, RoundTripState> {

    override fun apply(roundTripState: RoundTripPair): RoundTripState {
        val receiving = roundTripState.first
        val transmitting = roundTripState.second
        // (Success, Success) gives SUCCESS, and a Failure on either side gives FAILED. Both known
        // but not both Success gives RUNNING. Any Unknown without a Failure, such as (Success,
        // Unknown), gives FAILED.
        return when {
            receiving == RoundTripStatus.Success && transmitting == RoundTripStatus.Success -> RoundTripState.SUCCESS
            receiving == RoundTripStatus.Failure || transmitting == RoundTripStatus.Failure -> RoundTripState.FAILED
            receiving != RoundTripStatus.Unknown && transmitting != RoundTripStatus.Unknown -> RoundTripState.RUNNING
            else -> RoundTripState.FAILED
        }
    }
}

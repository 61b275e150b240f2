/*
 * Sets the step after the first finished sync round trip: SUCCESS leads to Cancel, FAILED to
 * Warning.
 */
package account5

import accountrecovery.AuthStep
import accountrecovery.RoundTripState
import io.reactivex.rxjava3.functions.Consumer

class RoundTripStateHandler(
    private val process: AccountProcess
) : Consumer<RoundTripState> {

    override fun accept(roundTripState: RoundTripState) {
        when (roundTripState) {
            RoundTripState.FAILED -> {
                process.setState(AuthStep.Notice.Warning)
            }
            RoundTripState.SUCCESS -> {
                process.setState(AuthStep.Setup.Cancel)
            }
            // RunningStateFilter drops RUNNING before firstOrError, so this branch is reached only
            // if that filter changes.
            RoundTripState.RUNNING -> {
                throw AssertionError("Observed impossible Running state (filter)")
            }
        }
    }
}

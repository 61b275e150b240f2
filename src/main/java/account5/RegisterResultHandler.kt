/*
 * Moves registration on by the backend's answer, sending FAIL through registrationFailed with a
 * synthetic Throwable.
 */
package account5

import accountrecovery.AuthStep
import accountrecovery.RegisterResult
import io.reactivex.rxjava3.functions.Consumer

class RegisterResultHandler(
    private val process: AccountProcess
) : Consumer<RegisterResult> {

    override fun accept(result: RegisterResult) {
        when (result) {
            RegisterResult.FAIL -> process.registrationFailed(Throwable("Backend rejected account registration with unknown error"))
            RegisterResult.SUCCESS -> {
                // Marked registered before Start, so a later Review sees AVAILABLE instead of
                // registering again.
                process.store.markAccountRegistered()
                process.setState(AuthStep.Setup.Start)
            }
            RegisterResult.CHALLENGE -> process.setState(state = AuthStep.ChallengeInput.Entry)
        }
    }
}

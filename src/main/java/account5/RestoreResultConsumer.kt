/*
 * Moves the SMS-code restore on by its result. Successful saves the restored account and goes to
 * Resend, Pending requests a new SMS via Prompt, and Failed ends in Notice.Info.
 */
package account5

import accountrecovery.AuthStep
import accountrecovery.RecoveryResult
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

class RestoreResultConsumer(
    private val process: AccountProcess
) : Consumer<RecoveryResult> {

    override fun accept(result: RecoveryResult) {
        Logger.debug(message = "AccountProcess Account Restore Result: $result")
        when (result) {
            is RecoveryResult.Successful -> {
                // Saved before Resend, which reads the account from the store to hand it to sync.
                process.store.saveAccount(result.account)
                process.setState(AuthStep.MfaState.Resend)
            }
            is RecoveryResult.Pending -> process.setState(AuthStep.MfaState.Prompt)
            is RecoveryResult.Failed -> process.setState(AuthStep.Notice.Info)
        }
    }
}

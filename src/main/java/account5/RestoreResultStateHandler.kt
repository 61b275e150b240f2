/*
 * Moves a token restore on by its result; RestoreTokenStoreHandler has already saved the account
 * in doOnSuccess. Successful leads to Resend and Pending to Prompt.
 */
package account5

import accountrecovery.AuthStep
import accountrecovery.RecoveryResult
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

class RestoreResultStateHandler(
    private val process: AccountProcess
) : Consumer<RecoveryResult> {

    override fun accept(result: RecoveryResult) {
        Logger.debug(message = "AccountProcess Account Restore Result: $result")
        when (result) {
            is RecoveryResult.Successful -> process.setState(AuthStep.MfaState.Resend)
            is RecoveryResult.Pending -> process.setState(AuthStep.MfaState.Prompt)
            // A Failed result sets no next state, so the process stays at Verified.
            RecoveryResult.Failed -> Unit
        }
    }
}

/*
 * Logs a restore result and turns it into a recovery state on the Action: Success sends
 * RestoreSucceeded and Failure sends RestoreFailed.
 */
package account.process

import account.recovery.ProcessState
import account.recovery.RestoreResult
import app.functions.ThrowingConsumer
import app.logging.Logger2

class RestoreResultConsumer(
    private val process: Action
) : ThrowingConsumer<RestoreResult> {
    override fun accept(result: RestoreResult) {
        Logger2.log("AccountProcess Account Restore Result: $result")
        when (result) {
            is RestoreResult.Success -> {
                process.send(ProcessState.Recovery.RestoreSucceeded)
            }
            is RestoreResult.Failure -> {
                process.send(ProcessState.Recovery.RestoreFailed)
            }
            // An Unknown result sends no state, so the Action is left as it was.
            RestoreResult.Unknown -> Unit
        }
    }
}

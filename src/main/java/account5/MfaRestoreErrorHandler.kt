/*
 * Ends the SMS-code restore on an error with a notice chosen by the error's kind. It logs the
 * error as text instead of calling restoreFailed.
 */
package account5

import accountrecovery.AuthStep
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import de.belnoza.util.logging.isNetworkError

class MfaRestoreErrorHandler(
    private val process: AccountProcess
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Logger.warn(message = "AccountProcess Error while restoring account with mfa. $e")
        // Alert is the default; only a network error lowers it to Warning.
        var nextState: AuthStep.Notice = AuthStep.Notice.Alert
        if (e.isNetworkError()) {
            nextState = AuthStep.Notice.Warning
        }
        process.setState(nextState)
    }
}

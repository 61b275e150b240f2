/*
 * Reacts to an error from submitting the email by showing the generic error and returning the
 * activity to its idle state.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import java.io.IOException
import logging.Logger
import io.reactivex.rxjava3.functions.Consumer

class RecoveryErrorConsumer(val activity: AccountLoginEmailActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // IO failures skip logging.
        if (t !is IOException) {
            Logger.logError("AccountRecoveryViaEmailActivity: submitting the email address failed")
        }
        activity.showGenericError()
        activity.showState(AccountLoginEmailActivity.State.Idle)
    }
}

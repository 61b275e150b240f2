/*
 * Reacts to a failed one-time-password submission by showing a generic error dialog and returning
 * the activity to the Idle state.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import io.reactivex.functions.Consumer
import logging.Logger
import java.io.IOException

class AccountRegisterEmailOtpErrorHandler<T>(private val activity: AccountRegisterEmailActivity) : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        // IO failures are not logged, but they still get the dialog and the reset.
        if (err !is IOException) {
            Logger.e(err, "LinkEmailAccountActivity: submitting the one time password failed")
        }
        activity.showErrorDialog()
        activity.showState(AccountRegisterEmailActivity.State.Idle)
    }
}

/*
 * Consumes a Throwable from the OTP submission, logs it unless it is an IOException, then hides
 * loading and resets the email screen to Idle.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import io.reactivex.rxjava3.functions.Consumer
import java.io.IOException
import app.logging.Logger2

/**
 * Handles errors during email OTP validation.
 *
 * Only logs errors that are not IOExceptions.
 */
class ValidationErrorHandler<T>(
    private val activity: AccountLoginEmailActivity
) : Consumer<T> {
    override fun accept(err: T) {
        // Any value that is not a Throwable makes this cast throw ClassCastException.
        err as Throwable
        if (err !is IOException) {
            Logger2.e(
                err,
                "AccountRecoveryViaEmailActivity: submitting the one time password failed"
            )
        }
        AccountLoginEmailActivity.hideLoading(activity)
        activity.setState(AccountLoginEmailActivity.UiAction.Idle)
    }
}

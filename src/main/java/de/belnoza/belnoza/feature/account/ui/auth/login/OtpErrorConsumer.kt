/*
 * Handles a failed one-time-password submission from an RxJava stream by logging non-IO failures,
 * showing a generic error and resetting the activity to idle.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import logging.Logger
import io.reactivex.rxjava3.functions.Consumer
import java.io.IOException

class OtpErrorConsumer<T>(
    val activity: AccountLoginEmailActivity
) : Consumer<T> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: T & Any) {
        val throwable = t as Throwable
        // IOExceptions skip logging but still reach the error UI below.
        if (throwable !is IOException) {
            Logger.error(throwable, "AccountRecoveryViaEmailActivity: submitting the one time password failed")
        }

        with(activity) {
            showGenericError(activity)
            showState(AccountLoginEmailActivity.State.Idle)
        }
    }
}

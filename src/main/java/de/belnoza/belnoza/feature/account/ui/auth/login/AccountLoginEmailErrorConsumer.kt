/*
 * Handles a failed email submission: any error except an IOException is logged as a warning, then
 * the loading indicator is hidden and the Idle state rendered.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import Fk.f_2
import java.io.IOException
import app.logging.Logger2

class AccountLoginEmailErrorConsumer<T : Throwable>(
    private val activity: AccountLoginEmailActivity
) : f_2<T> {
    override fun accept(err: T) {
        if (err !is IOException) {
            Logger2.warn("AccountRecoveryViaEmailActivity: submitting the email address failed")
        }

        activity.hideLoading()
        activity.render(AccountLoginEmailActivity.ViewState.Idle)
    }
}

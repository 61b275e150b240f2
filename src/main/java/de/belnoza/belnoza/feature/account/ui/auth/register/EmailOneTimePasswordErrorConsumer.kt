/*
 * Handles a failed one-time-password submission. The value is cast to Throwable, and errors other
 * than IOException are logged. The activity then shows its status dialog and drops back to email
 * entry rather than to the password step.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import app.logging.Logger2
import app.functions.ThrowingConsumer
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity.UiState
import java.io.IOException

class EmailOneTimePasswordErrorConsumer<T>(
    val activity: AccountRegisterEmailActivity
) : ThrowingConsumer<T> {

    override fun accept(t: T) {
        val err = t as Throwable
        with(activity) {
            if (err !is IOException) {
                Logger2.error(err, "LinkEmailAccountActivity: submitting the one time password failed")
            }
            showStatusDialog()
            renderState(UiState.EnterEmail)
        }
    }

}

/*
 * Handles a failure by logging it, recording a failed Google login for the account source with
 * UNKNOWN_ERROR in the activity's analytics, and showing the activity's error dialog.
 */
package account.fallback.ui

import io.reactivex.rxjava3.functions.Consumer
import account.login.LoginError
import accountrecovery.AuthMethod
import accountrecovery.AuthSource
import app.analytics.events.AccountLoginFailedEvent
import de.belnoza.belnoza.feature.account.ui.auth.fallback.AccountFallbackGoogleLoginActivity
import logging.Logger

class AccountFallbackErrorHandler(
    private val activity: AccountFallbackGoogleLoginActivity
) : Consumer<Any> {

    override fun accept(error: Any) {
        (error as Throwable).also { Logger.d(it) }
        activity.analytics.track(
            AccountLoginFailedEvent(
                AuthSource.ACCOUNT,
                AuthMethod.GOOGLE,
                LoginError.UNKNOWN_ERROR,
                null
            )
        )
        activity.showErrorDialog()
    }
}

/*
 * Logs any throwable from the fallback Google login flow, reports a login-failed event for ACCOUNT
 * and GOOGLE, then shows the activity's error dialog.
 */
package app.account.fallback

import analytics.events.AccountLoginFailedEvent
import app.functions.ThrowingConsumer
import auth.AuthMethod
import auth.AuthSource
import de.belnoza.belnoza.feature.account.ui.auth.fallback.AccountFallbackGoogleLoginActivity
import errors.ErrorType
import logging.Logger

class AccountFallbackErrorHandler(
    private val activity: AccountFallbackGoogleLoginActivity
) : ThrowingConsumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.log(e)

        // Every throwable maps to UNKNOWN_ERROR, because its type is never inspected.
        activity.analytics.report(
            AccountLoginFailedEvent(
                authSource = AuthSource.ACCOUNT,
                authMethod = AuthMethod.GOOGLE,
                errorType = ErrorType.UNKNOWN_ERROR,
                null
            )
        )

        activity.showErrorDialog()
    }
}

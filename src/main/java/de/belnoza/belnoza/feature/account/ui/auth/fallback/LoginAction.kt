package de.belnoza.belnoza.feature.account.ui.auth.fallback

import auth.AuthMethod
import auth.AuthSource
import events.LoginStartedEvent

/**
 * Success finishes the activity; failure shows the error dialog, whose button invokes this again.
 */
class LoginAction(private val activity: AccountFallbackGoogleLoginActivity) : () -> Unit {
    override fun invoke() {
        val idToken = activity.idToken
        activity.analytics.dispatch(LoginStartedEvent(AuthSource.ACCOUNT, AuthMethod.GOOGLE, null))
        // Stored on the activity so onDestroy reaches the latest subscription.
        activity.disposable = activity.accountService.registerGoogleRecovery(idToken)
            .i(Ak.a_2.a())
            .j(
                { activity.finish() },
                { activity.showErrorDialog() }
            )
    }
}

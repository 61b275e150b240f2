/*
 * Callable that logs a Google login submission, disposes any login still running, and starts
 * Google recovery with the activity's id token. Results arrive on the main thread: success
 * finishes the activity, and failure shows the retry dialog.
 */
package de.belnoza.belnoza.feature.account.ui.auth.fallback

import auth.AuthMethod
import auth.AuthSource
import analytics.events.AccountLoginSubmittedEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class LoginAction(private val activity: AccountFallbackGoogleLoginActivity) : () -> Unit {
    override fun invoke() {
        val idToken = activity.idToken
        activity.analytics.dispatch(AccountLoginSubmittedEvent(AuthSource.ACCOUNT, AuthMethod.Google(AuthSource.ACCOUNT), null))
        activity.disposable?.dispose()
        activity.disposable = activity.accountService.registerGoogleRecovery(idToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { activity.finish() },
                { activity.showErrorDialog() }
            )
    }
}

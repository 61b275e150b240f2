/*
 * Completes a Google-based account registration once the inherited Google sign-in flow delivers an
 * ID token. The token goes to AccountService.registerGoogleRecovery, and the Status2 that comes
 * back is turned into a screen outcome and analytics events. inject() fills accountService and
 * analytics from the app component, and it has to run before onCreate, because onCreate dispatches
 * the first event. onCreate also reads the auth_source extra into authSource, and every later
 * event carries that value. The one registration subscription is held in disposable until
 * onDestroy.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import account.AccountService
import analytics.accountregistration.AccountRegistrationError
import analytics.events.AccountRegistrationFailedEvent
import analytics.events.AccountRegistrationSubmittedEvent
import analytics.events.AccountRegistrationSucceededEvent
import analytics.events.AuthSourceFailedEvent
import app.logging.Logger2
import app.auth.flow.Status2
import accountrecovery.AuthMethod as ResultMethod
import auth.AuthMethod
import auth.AuthSource
import app.injection.AppComponent
import app.dialog.ConnectGoogleAccountActivity
import app.settings3.AppComponentImpl
import app.tracking.EventSink
import android.content.Intent
import android.os.Bundle
import de.belnoza.belnoza.feature.account.ui.auth.fallback.AccountFallbackGoogleLoginActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import dagger.internal.DoubleCheck

class AccountRegisterGoogleActivity : ConnectGoogleAccountActivity() {
    lateinit var accountService: AccountService
    lateinit var analytics: EventSink
    /**
     * Starts as an empty disposable so onDestroy can dispose it even when no token ever arrived.
     */
    var disposable: Disposable = Disposable.empty()
    lateinit var authSource: AuthSource

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        this.accountService = component.accountServiceProvider.get()
        this.analytics = component.eventSinkProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not an AuthSource, falls back to AuthSource.ACCOUNT.
        val analyticsAuthSource = (intent.getSerializableExtra("auth_source") as? AuthSource)
            ?: AuthSource.ACCOUNT
        authSource = analyticsAuthSource
        analytics.dispatch(
            AuthSourceFailedEvent(
                analyticsAuthSource = authSource,
                method = AuthMethod.Google(authSource),
                sessionId = null
            )
        )
    }

    /**
     * Receives the Google ID token, dispatches the submitted event first and only then sends the
     * registration request.
     */
    override fun onGoogleTokenReceived(idToken: String) {
        Logger2.info("ConnectGoogleAccountActivity: login successful")
        analytics.dispatch(
            AccountRegistrationSubmittedEvent(
                authSource = authSource,
                authMethod = AuthMethod.Google(authSource),
                funnelId = null
            )
        )
        // Results are observed on the main thread because every branch touches dialogs, the
        // activity result or finish().
        disposable = accountService.registerGoogleRecovery(idToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result == Status2.Resumed) {
                    // Resumed is the success case: report success, then return RESULT_OK with
                    // auth_method GOOGLE to the caller and close.
                    analytics.dispatch(
                        AccountRegistrationSucceededEvent(
                            authSource = authSource,
                            authMethod = AuthMethod.Google(authSource),
                            funnelID = null
                        )
                    )
                    val returnIntent = Intent()
                        .putExtra("auth_method", ResultMethod.GOOGLE)
                    setResult(RESULT_OK, returnIntent)
                    finish()
                } else if (result == Status2.Paused) {
                    // Paused keeps this screen open behind a retry dialog and is reported as
                    // ALREADY_SETUP.
                    showRetryDialog()
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            authSource = authSource,
                            authMethod = AuthMethod.Google(authSource),
                            error = AccountRegistrationError.ALREADY_SETUP,
                            funnelId = null
                        )
                    )
                } else if (result == Status2.Stopped) {
                    // Stopped is reported as ALREADY_CLAIMED, and the same ID token is forwarded
                    // to AccountFallbackGoogleLoginActivity while this screen closes as cancelled.
                    startActivity(
                        Intent(
                            this@AccountRegisterGoogleActivity,
                            AccountFallbackGoogleLoginActivity::class.java
                        )
                            .putExtra("id_token", idToken)
                    )
                    setResult(RESULT_CANCELED)
                    finish()
                    // finish() only schedules teardown, so this event is still dispatched after
                    // it.
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            authSource = authSource,
                            authMethod = AuthMethod.Google(authSource),
                            error = AccountRegistrationError.ALREADY_CLAIMED,
                            funnelId = null
                        )
                    )
                } else if (result == Status2.Started) {
                    // Started also offers a retry and is reported as BAD_REQUEST.
                    showRetryDialog()
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            authSource = authSource,
                            authMethod = AuthMethod.Google(authSource),
                            error = AccountRegistrationError.BAD_REQUEST,
                            funnelId = null
                        )
                    )
                }
                // A status matching none of the four branches only reaches this log line.
                Logger2.info("ConnectGoogleAccountActivity: Google login done: $result")
            }, { throwable ->
                Logger2.error(throwable)
                // Stream errors get logged and show the retry dialog, but no failure event is
                // dispatched.
                showRetryDialog()
            })
    }

    override fun onDestroy() {
        // Disposing drops any pending result so no branch runs against a destroyed activity.
        disposable.dispose()
        super.onDestroy()
    }
}

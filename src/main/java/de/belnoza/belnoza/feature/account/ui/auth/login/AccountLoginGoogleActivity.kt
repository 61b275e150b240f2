/*
 * Completes a Google login once the base class delivers an ID token. It sends the token to
 * AccountService.loginWithGoogle, observes the outcome on the main thread and reports each step to
 * analytics, tagged with the AuthSource read in onCreate. A Success returns the restore token to
 * the caller and finishes. Cancelled starts a one-shot read of the account credential state,
 * handled by GoogleLoginRecoveryConsumer. Every other outcome, and any stream error, shows the
 * retry dialog. Both kinds of subscription are released in onDestroy.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import account.AccountService
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import auth.AuthMethod
import auth.AuthSource
import migration.wall.ActivityActionCallback
import app.settings3.AppComponentImpl
import analytics.events.AccountLoginFailedEvent
import analytics.events.AccountLoginMethodEvent
import analytics.events.AccountLoginSubmittedEvent
import app.dialog.ConnectGoogleAccountActivity
import app.injection.AppComponent
import app.logging.Logger2
import app.outcome.RefreshOutcome
import app.account.recovery.GoogleLoginRecoveryConsumer
import account.ui2.RecoverGoogleAccountErrorHandler
import app.tracking.EventSink
import app.error.ErrorType

class AccountLoginGoogleActivity : ConnectGoogleAccountActivity() {

    lateinit var accountService: AccountService

    lateinit var analytics: EventSink

    /**
     * Starts as an empty disposable so onDestroy can dispose it even when no token ever arrived.
     */
    private var loginDisposable: Disposable = Disposable.empty()
    /**
     * Holds the credential-state subscriptions started from the Cancelled branch.
     */
    private val disposables = CompositeDisposable()
    /**
     * Read by every analytics event here; reading it before onCreate has set it throws.
     */
    private lateinit var authSource: AuthSource

    override fun onGoogleTokenReceived(idToken: String) {
        Logger2.info("RecoverGoogleAccountActivity: login successful")
        analytics.dispatch(AccountLoginSubmittedEvent(authSource, AuthMethod.Google(authSource), null))
        loginDisposable = accountService.loginWithGoogle(idToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refreshOutcome ->
                when (refreshOutcome) {
                    is RefreshOutcome.Success -> {
                        val result = Intent()
                            .putExtra("restore_token", refreshOutcome.restoreToken)
                            .putExtra("auth_method", accountrecovery.AuthMethod.GOOGLE)
                        setResult(Activity.RESULT_OK, result)
                        finish()
                    }
                    RefreshOutcome.Cancelled -> {
                        val stateHandler = GoogleLoginRecoveryConsumer(
                            this,
                            ActivityActionCallback(1, this)
                        )
                        val disposable = accountService.observeAccountCredentialState()
                            .firstOrError()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                stateHandler,
                                { RecoverGoogleAccountErrorHandler.accept(it) }
                            )
                        disposables.add(disposable)
                        analytics.dispatch(AccountLoginFailedEvent(authSource, AuthMethod.Google(authSource), ErrorType.VALIDATION_ERROR, null))
                    }
                    RefreshOutcome.Idle -> {
                        showRetryDialog()
                        analytics.dispatch(AccountLoginFailedEvent(authSource, AuthMethod.Google(authSource), ErrorType.BAD_REQUEST, null))
                    }

                    RefreshOutcome.Pending, is RefreshOutcome.Unexpected -> {
                        analytics.dispatch(AccountLoginFailedEvent(authSource, AuthMethod.Google(authSource), ErrorType.UNKNOWN_ERROR, null))
                        showRetryDialog()
                    }
                }
            }, {
                Logger2.error(it)
                showRetryDialog()
                analytics.dispatch(AccountLoginFailedEvent(authSource, AuthMethod.Google(authSource), ErrorType.UNKNOWN_ERROR, null))
            })
    }

    override fun inject() {
        (AppComponent.instance as AppComponentImpl).let {
            // DoubleCheck.lazy defers creating the lock service until first use and then reuses
            // the same instance.
            lockService = dagger.internal.DoubleCheck.lazy(it.lockServiceProvider)
            accountService = it.accountServiceProvider.get()
            analytics = it.eventSinkProvider.get()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not an AuthSource, falls back to AuthSource.ACCOUNT.
        authSource = (intent.getSerializableExtra("auth_source") as? AuthSource) ?: AuthSource.ACCOUNT
        analytics.dispatch(AccountLoginMethodEvent(authSource, AuthMethod.Google(authSource), null))
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops outcomes that arrive later from calling setResult
        // or showing a dialog on a finished activity.
        loginDisposable.dispose()
        disposables.dispose()
        super.onDestroy()
    }
}

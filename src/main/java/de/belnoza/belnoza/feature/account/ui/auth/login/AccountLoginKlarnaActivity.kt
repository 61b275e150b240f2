/*
 * Completes a login through Klarna once the base class hands over an auth code. The token goes to
 * AccountService.loginWithKlarna, the outcome is observed on the main thread, and every step is
 * reported to analytics together with the Klarna session id. Success returns the restore token
 * with the KLARNA method as RESULT_OK and finishes. Cancelled reads the first account credential
 * state into VelveViaRecoveryConsumer, with errors going to KlarnaRecoveryErrorLogger. Other
 * outcomes and stream errors show the error dialog. authSource comes from the launch intent in
 * onCreate, and onDestroy releases the login subscription and the recovery subscriptions.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import account.AccountService
import migration.wall.ActivityActionCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import auth.AuthMethod
import auth.AuthSource
import app.settings3.AppComponentImpl
import analytics.events.AccountLoginFailedEvent
import analytics.events.AccountLoginMethodEvent
import analytics.events.AccountLoginSubmittedEvent
import app.injection.AppComponent
import klarna.auth.KlarnaAccountActivity
import app.logging.Logger2
import app.outcome.RefreshOutcome
import app.account.recovery.KlarnaRecoveryErrorLogger
import app.account.recovery.VelveViaRecoveryConsumer
import app.error.ErrorType

class AccountLoginKlarnaActivity : KlarnaAccountActivity() {

    lateinit var accountService: AccountService

    /**
     * Empty until the first auth code arrives, so onDestroy can always dispose it.
     */
    private var loginDisposable: Disposable = Disposable.empty()
    /**
     * Collects the credential-state subscriptions made in the Cancelled branch.
     */
    private val disposables = CompositeDisposable()
    private lateinit var authSource: AuthSource

    override fun getRedirectUri(): String = "login"

    override fun handleAuthCode(idToken: String, sessionId: String) {
        Logger2.info("AccountLoginKlarnaActivity: login successfully")
        // The submitted event uses the sessionId parameter. The failure events below qualify
        // sessionId with this@AccountLoginKlarnaActivity to read the activity's property, since
        // the bare name inside this method would resolve to the parameter.
        analytics.dispatch(AccountLoginSubmittedEvent(authSource, AuthMethod.Klarna(authSource, false), sessionId))
        loginDisposable = accountService.loginWithKlarna(idToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it) {
                    is RefreshOutcome.Success -> {
                        setResult(
                            Activity.RESULT_OK, Intent()
                                .putExtra("restore_token", it.restoreToken)
                                .putExtra("auth_method", accountrecovery.AuthMethod.KLARNA)
                        )
                        finish()
                    }
                    RefreshOutcome.Cancelled -> {
                        val stateHandler = VelveViaRecoveryConsumer(
                            this,
                            ActivityActionCallback(2, this)
                        )
                        val disposable = accountService.observeAccountCredentialState()
                            .firstOrError()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                stateHandler,
                                KlarnaRecoveryErrorLogger
                            )
                        disposables.add(disposable)
                        analytics.dispatch(AccountLoginFailedEvent(authSource, AuthMethod.Klarna(authSource, false), ErrorType.VALIDATION_ERROR, this@AccountLoginKlarnaActivity.sessionId))
                    }
                    RefreshOutcome.Idle -> {
                        showErrorDialog()
                        analytics.dispatch(AccountLoginFailedEvent(authSource, AuthMethod.Klarna(authSource, false), ErrorType.BAD_REQUEST, this@AccountLoginKlarnaActivity.sessionId))
                    }

                    RefreshOutcome.Pending, is RefreshOutcome.Unexpected -> {
                        analytics.dispatch(
                            AccountLoginFailedEvent(
                                authSource,
                                AuthMethod.Klarna(authSource, false),
                                ErrorType.UNKNOWN_ERROR,
                                this@AccountLoginKlarnaActivity.sessionId
                            )
                        )
                        showErrorDialog()
                    }
                }
            }, {
                Logger2.error(it)
                showErrorDialog()
                analytics.dispatch(AccountLoginFailedEvent(authSource, AuthMethod.Klarna(authSource, false), ErrorType.UNKNOWN_ERROR, this@AccountLoginKlarnaActivity.sessionId))
            })
    }

    /**
     * Unlike the Google screen, this also sets openIdAuthService and
     * velveViaConfigurationService for the base class.
     */
    override fun inject() {
        (AppComponent.instance as AppComponentImpl).let { component ->
            lockService = dagger.internal.DoubleCheck.lazy(component.lockServiceProvider)
            openIdAuthService = component.authIntentProviderProvider.get()
            analytics = component.eventSinkProvider.get()
            velveViaConfigurationService = component.loginStateProvider.get()
            accountService = component.accountServiceProvider.get()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to AuthSource.ACCOUNT when the auth_source extra is absent or not an
        // AuthSource.
        authSource = (intent.getSerializableExtra("auth_source") as? AuthSource) ?: AuthSource.ACCOUNT
        // sessionId here is the base class property, as in the failure events.
        analytics.dispatch(AccountLoginMethodEvent(authSource, AuthMethod.Klarna(authSource, false), sessionId))
    }

    override fun onDestroy() {
        // Both are disposed before super.onDestroy, so a late login outcome cannot set a result or
        // show a dialog on a destroyed activity.
        loginDisposable.dispose()
        disposables.dispose()
        super.onDestroy()
    }
}

package de.belnoza.belnoza.feature.account.ui.auth.login

import Kl.l
import account.AccountService
import actions.ActivityAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import auth.AuthMethod
import auth.AuthSource
import app.settings3.AppComponentImpl
import analytics.events.AccountLoginFailedEvent
import analytics.events.AccountLoginMethodEvent
import analytics.events.AccountLoginSubmittedEvent
import injection.AppComponent
import app.nav.Holder
import klarna.auth.KlarnaAccountActivity
import app.logging.Logger2
import app.outcome.RefreshOutcome
import app.auth.AuthIntentProviderImpl
import account.ui2.KlarnaAccountRecoveryStateHandler
import account.ui2.VelveViaErrorHandler
import tracking.ErrorType

/**
 * Klarna counterpart of the Google login screen. It returns the same result extras, with
 * AuthMethod.KLARNA, and its analytics events carry a Klarna session id.
 */
class AccountLoginKlarnaActivity : KlarnaAccountActivity() {

    lateinit var accountService: AccountService

    private var loginDisposable: Ck.b_2 = Ck.d_2(Hk.a_2.b)
    private val disposables = Ck.a_2()
    private lateinit var authSource: AuthSource

    override fun getRedirectUri(): String = "login"

    override fun handleAuthCode(idToken: String, sessionId: String?) {
        Logger2.info("AccountLoginKlarnaActivity: login successfully")
        analytics.dispatch(AccountLoginSubmittedEvent(authSource, AuthMethod.KLARNA, sessionId))
        // Each auth code received overwrites loginDisposable, so only the latest login request is
        // held by this field.
        loginDisposable = accountService.loginWithKlarna(idToken)
            .i(Ak.a_2.a())
            .j({
                when (it) {
                    is RefreshOutcome.Success -> {
                        setResult(
                            Activity.RESULT_OK, Intent()
                                .putExtra("restore_token", it.restoreToken)
                                .putExtra("auth_method", AuthMethod.KLARNA)
                        )
                        finish()
                    }
                    // Cancelled keeps the screen open and hands control to the Klarna recovery
                    // state handler. Its subscription is kept in disposables so onDestroy covers
                    // it.
                    RefreshOutcome.Cancelled -> {
                        val stateHandler = KlarnaAccountRecoveryStateHandler(
                            this,
                            ActivityAction(2, this)
                        )
                        val disposable = accountService.observeAccountCredentialState()
                            .p()
                            .i(Ak.a_2.a())
                            .j(
                                stateHandler,
                                VelveViaErrorHandler
                            )
                        disposables.l(disposable)
                        analytics.dispatch(AccountLoginFailedEvent(authSource, AuthMethod.KLARNA, ErrorType.VALIDATION_ERROR, this@AccountLoginKlarnaActivity.sessionId))
                    }
                    RefreshOutcome.Idle -> {
                        showErrorDialog()
                        analytics.dispatch(AccountLoginFailedEvent(authSource, AuthMethod.KLARNA, ErrorType.BAD_REQUEST, this@AccountLoginKlarnaActivity.sessionId))
                    }

                    // Pending and Unexpected are both logged as unknown errors, matching the error
                    // callback.
                    RefreshOutcome.Pending, is RefreshOutcome.Unexpected -> {
                        analytics.dispatch(
                            AccountLoginFailedEvent(
                                authSource,
                                AuthMethod.KLARNA,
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
                analytics.dispatch(AccountLoginFailedEvent(authSource, AuthMethod.KLARNA, ErrorType.UNKNOWN_ERROR, this@AccountLoginKlarnaActivity.sessionId))
            })
    }

    /**
     * Unlike the Google screen, this also sets openIdAuthService and
     * velveViaConfigurationService for the base class.
     */
    override fun inject() {
        (Holder.instance as AppComponent).let {
            lockService = h9.a_2.b(it.lockServiceProvider)
            val component = it.coreComponent as AppComponentImpl
            openIdAuthService = AuthIntentProviderImpl(component.authorizationServiceProvider.get(), component.openIdConfiguration())
            analytics = component.analytics()
            velveViaConfigurationService = component.velveViaConfigurationServiceProvider.get()
            accountService = component.accountService()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to AuthSource.ACCOUNT when the extra is absent or not an AuthSource.
        authSource = (intent.getSerializableExtra("auth_source") as? AuthSource) ?: AuthSource.ACCOUNT
        // Reads the activity's sessionId property, after super.onCreate has run.
        analytics.dispatch(AccountLoginMethodEvent(authSource, AuthMethod.KLARNA, sessionId))
    }

    override fun onDestroy() {
        loginDisposable.f()
        disposables.f()
        super.onDestroy()
    }
}

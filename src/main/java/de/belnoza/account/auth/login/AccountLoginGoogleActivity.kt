/*
 * Handles the account side of a Google login. The inherited login flow delivers a server token to
 * onGoogleLoginSuccess, which exchanges it through accountService.grantGoogle. Only a Success
 * result finishes the activity with RESULT_OK, plus the restore token and the auth method. Every
 * other result shows an error or dialog and records the failure reason. The grant subscription and
 * any refresh subscriptions are disposed in onDestroy.
 */
package de.belnoza.account.auth.login

import android.content.Intent
import android.os.Bundle

import di.AppComponent
import di.AppComponentHolder
import di.AppModule

import authui.GoogleAccountInvalidDialog

import events.LoginFailedEvent
import events.LoginStartedEvent
import events.LoginSucceededEvent

import tracking.AnalyticsTracker
import account.AccountService
import auth.AuthMethod
import auth.AuthSource
import failure.FailureReason
import google.BaseGoogleLoginActivity
import grant.GrantResult
import logging.Logger

class AccountLoginGoogleActivity : BaseGoogleLoginActivity() {

    lateinit var analytics: AnalyticsTracker

    private lateinit var accountService: AccountService

    override fun inject() {
        val appComponent = AppComponentHolder.instance as AppComponent
        lockService = wg.b_2.a(appComponent.lockServiceProvider)
        val appModule = appComponent.appModule as AppModule
        val accountService = appModule.accountService()
        com.google.gson.internal.f_2.o(accountService)
        this.accountService = accountService
        val analytics = appModule.analytics()
        com.google.gson.internal.f_2.o(analytics)
        this.analytics = analytics
    }

    private lateinit var authSource: AuthSource
    /**
     * disposable holds the current grant call. compositeDisposable collects the account-refresh
     * subscriptions started on InvalidToken, so onDestroy can dispose all of them.
     */
    private var disposable: d20.b_2 = b.e_2.a()
    private val compositeDisposable = d20.a_2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to ACCOUNT when the "auth_source" extra is absent or has another type.
        authSource = (intent.getSerializableExtra("auth_source") as? AuthSource) ?: AuthSource.ACCOUNT

        analytics.track(LoginStartedEvent(authSource, AuthMethod.GOOGLE, null))
    }

    override fun onGoogleLoginSuccess(serverToken: String) {
        Logger.log("RecoverGoogleAccountActivity: login successful")
        // This is tracked as soon as Google returns a token, before the backend grant, so a later
        // LoginFailedEvent can follow it for the same attempt.
        analytics.track(LoginSucceededEvent(authSource, AuthMethod.GOOGLE, null))
        disposable = accountService.grantGoogle(serverToken)
            .h(b20.b_2.a())
            .i({ result: GrantResult? ->
                when (result) {
                    is GrantResult.Success -> {
                        // The caller receives the restore service id under "restore_token" and
                        // GOOGLE under "auth_method". Success is the only branch that finishes the
                        // activity.
                        val data = Intent()
                            .putExtra("restore_token", result.restoreServiceId)
                            .putExtra("auth_method", AuthMethod.GOOGLE)
                        setResult(RESULT_OK, data)
                        finish()
                    }

                    GrantResult.InvalidToken -> {
                        // The account is refreshed first, and the invalid-account dialog is shown
                        // only when that refresh completes. A refresh error is swallowed, so in
                        // that case no dialog appears.
                        val dialog = GoogleAccountInvalidDialog(this)
                        val result = accountService.refreshAccount()
                            .r()
                            .h(b20.b_2.a())
                            .i({ dialog.show() }, {})
                        n9.b_2.L(compositeDisposable, result)
                        analytics.track(LoginFailedEvent(authSource, AuthMethod.GOOGLE, FailureReason.VALIDATION_ERROR, null))
                    }
                    GrantResult.BadRequest -> {
                        showGoogleLoginError()
                        analytics.track(LoginFailedEvent(authSource, AuthMethod.GOOGLE, FailureReason.BAD_REQUEST, null))
                    }
                    // GenericError, any ConnectionError and a null result are all tracked as
                    // UNKNOWN_ERROR. In this branch the activity stays open after the error is
                    // shown.
                    GrantResult.GenericError, is GrantResult.ConnectionError, null -> {
                        analytics.track(LoginFailedEvent(authSource, AuthMethod.GOOGLE, FailureReason.UNKNOWN_ERROR, null))
                        showGoogleLoginError()
                    }
                }
            }, {
                // An error thrown by the grant stream itself is logged and treated the same as
                // GenericError.
                Logger.logError(it)
                showGoogleLoginError()
                analytics.track(LoginFailedEvent(authSource, AuthMethod.GOOGLE, FailureReason.UNKNOWN_ERROR, null))
            })
    }

    override fun onDestroy() {
        disposable.f()
        compositeDisposable.f()
        super.onDestroy()
    }
}

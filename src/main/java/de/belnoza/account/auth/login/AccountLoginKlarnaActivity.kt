/*
 * Handles the account side of a Klarna login, which the inherited flow runs under the flow name
 * "login". When that flow yields a token, it is exchanged through accountService.grantKlarna. A
 * Success result finishes the activity with RESULT_OK plus the restore token and auth method.
 * Other results show an error or the invalid-account dialog and record a failure reason. Start and
 * failure events carry the inherited trackingId; the success event carries the debug token
 * instead.
 */
package de.belnoza.account.auth.login

import android.content.Intent
import android.os.Bundle

import di.AppComponent
import di.AppComponentHolder
import di.AppModule

import authui.KlarnaAccountInvalidDialog

import events.LoginFailedEvent
import events.LoginStartedEvent
import events.LoginSucceededEvent

import account.AccountService
import auth.AuthMethod
import auth.AuthSource
import failure.FailureReason
import grant.GrantResult
import klarna.BaseVelveViaActivity
import logging.Logger

class AccountLoginKlarnaActivity : BaseVelveViaActivity() {

    /**
     * Besides lockService, analytics and accountService, this also sets klarnaService, which the
     * inherited flow uses.
     */
    override fun inject() {
        val appComponent = AppComponentHolder.instance as AppComponent
        lockService = wg.b_2.a(appComponent.lockServiceProvider)
        val appModule = appComponent.appModule as AppModule
        klarnaService = appModule.klarnaService()
        val analytics = appModule.analytics()
        com.google.gson.internal.f_2.o(analytics)
        this.analytics = analytics
        val accountService = appModule.accountService()
        com.google.gson.internal.f_2.o(accountService)
        this.accountService = accountService
    }

    private lateinit var authSource: AuthSource
    private lateinit var accountService: AccountService
    private val loginName: String = "login"

    /**
     * disposable holds the grant call. compositeDisposable collects the refresh subscriptions from
     * the InvalidToken branch, so onDestroy disposes both kinds.
     */
    private var disposable: d20.b_2 = b.e_2.a()
    private val compositeDisposable = d20.a_2()

    /**
     * Returns "login" as the flow name to the base activity.
     */
    override fun flowName() = loginName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        authSource = (intent.getSerializableExtra("auth_source") as? AuthSource) ?: AuthSource.ACCOUNT
        analytics.track(LoginStartedEvent(authSource, AuthMethod.KLARNA, trackingId))
    }

    override fun onVelveViaSuccess(token: String, debugToken: String?) {
        Logger.log("AccountLoginKlarnaActivity: login successfully")
        // The third argument here is debugToken, which may be null; the start and failure events
        // pass trackingId in that position.
        analytics.track(LoginSucceededEvent(authSource, AuthMethod.KLARNA, debugToken))
        disposable = accountService.grantKlarna(token)
            .h(b20.b_2.a())
            .i({ result: GrantResult? ->
                if (result is GrantResult.Success) {
                    val data = Intent()
                        .putExtra("restore_token", result.restoreServiceId)
                        .putExtra("auth_method", AuthMethod.KLARNA)
                    setResult(RESULT_OK, data)
                    finish()
                } else if (result == GrantResult.InvalidToken) {
                    val dialog = KlarnaAccountInvalidDialog(this)
                    // The account is refreshed, and KlarnaAccountInvalidDialog is shown only after
                    // the refresh completes. A refresh error is ignored, and no dialog appears.
                    val result = accountService.refreshAccount()
                        .r()
                        .h(b20.b_2.a())
                        .i({ dialog.show() }, {})
                    n9.b_2.L(compositeDisposable, result)
                    analytics.track(LoginFailedEvent(authSource, AuthMethod.KLARNA, FailureReason.VALIDATION_ERROR, trackingId))
                } else if (result == GrantResult.BadRequest) {
                    showVelveViaError()
                    analytics.track(LoginFailedEvent(authSource, AuthMethod.KLARNA, FailureReason.BAD_REQUEST, trackingId))
                } else if (result == GrantResult.GenericError || result is GrantResult.ConnectionError || result == null) {
                    analytics.track(LoginFailedEvent(authSource, AuthMethod.KLARNA, FailureReason.UNKNOWN_ERROR, trackingId))
                    showVelveViaError()
                } else {
                    // Any GrantResult type not listed above throws from inside the success
                    // handler.
                    throw NoWhenBranchMatchedException()
                }
            }, {
                // A stream error is logged and treated like GenericError, with the same message
                // and failure reason.
                Logger.logError(it)
                showVelveViaError()
                analytics.track(LoginFailedEvent(authSource, AuthMethod.KLARNA, FailureReason.UNKNOWN_ERROR, trackingId))
            })
    }

    override fun onDestroy() {
        disposable.f()
        compositeDisposable.f()
        super.onDestroy()
    }
}

/*
 * Registers an account from a Klarna id token supplied by the Klarna sign-in base activity and
 * reports the outcome through the activity result and analytics events. inject fills the
 * base-class klarnaService and analytics fields as well as this class's accountService. onCreate
 * records the start under the base analyticsLabel. onVelveViaSuccessful then creates a login id
 * that every event after it carries, and it subscribes to accountService.registerWithKlarna. The
 * subscription is kept in disposable until onDestroy.
 */
package de.belnoza.account.auth.register

import android.app.Activity
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import injection.AppComponent
import injection.AppComponentHolder
import injection.AppModule

import de.belnoza.belnoza.R

import events.AuthFailedEvent
import events.AuthProviderLoginSucceededEvent
import events.AuthStartedEvent
import events.AuthSucceededEvent

import java.util.concurrent.atomic.AtomicReference

import auth.AuthSource
import auth.LoginRequest

import logging.Logger
import account.AccountService
import registration.AccountCreationResult
import failures.BadRequestReason
import klarnasignin.KlarnaSignInBaseActivity
import com.google.gson.internal.f_2
import b.e_2

class AccountRegisterKlarnaActivity : KlarnaSignInBaseActivity() {
    /**
     * This is lateinit and is set only in inject; analytics is not declared here and belongs to
     * the base class.
     */
    lateinit var accountService: AccountService
    lateinit var authSource: AuthSource

    /**
     * Holds e_2.a() until a Klarna login completes, and is then replaced by the registration
     * subscription.
     */
    private var disposable: AtomicReference<*> = e_2.a()
    /**
     * The base class receives "register" as the name of this flow.
     */
    override fun flowName(): String = "register"

    override fun inject() {
        val appComponent = AppComponentHolder.instance as AppComponent
        lockService = wg.b_2.a(appComponent.cryptoProvider)
        val appModule = appComponent.appModule as AppModule
        klarnaService = appModule.provideKlarnaService()
        val analytics = appModule.provideWalletAnalyticsTracker()
        f_2.o(analytics)
        this.analytics = analytics
        val accountService = appModule.provideAccountService()
        f_2.o(accountService)
        this.accountService = accountService
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed auth_source extra falls back to AuthSource.ACCOUNT.
        authSource = (intent.getSerializableExtra("auth_source") as? AuthSource) ?: AuthSource.ACCOUNT
        // Unlike the Google screen, the start event here also carries the base analyticsLabel.
        analytics.amplitude(AuthStartedEvent(
                authSource,
                LoginRequest.KLARNA,
                analyticsLabel
        ))
    }

    override fun onVelveViaSuccessful(idToken: String, accessCode: String) {
        Logger.d("AccountRegisterKlarnaActivity: login successful")
        // A per-login id travels with every event in this flow, so they can be matched to one
        // Klarna login.
        val loginId = java.util.UUID.randomUUID().toString()
        analytics.amplitude(AuthProviderLoginSucceededEvent(authSource, LoginRequest.KLARNA, loginId))
        // The Klarna path sends only idToken to the registration call; accessCode is not passed
        // on.
        disposable = accountService
                .registerWithKlarna(idToken)
                .h(b20.b_2.a())
                .i({
                    when (it) {
                        // The caller receives RESULT_OK together with LoginRequest.KLARNA under
                        // auth_method.
                        AccountCreationResult.Success -> {
                            analytics.amplitude(AuthSucceededEvent(authSource, LoginRequest.KLARNA, loginId))
                            val resultData = Intent().putExtra("auth_method", LoginRequest.KLARNA)
                            setResult(Activity.RESULT_OK, resultData)
                            finish()
                        }
                        AccountCreationResult.AlreadySetup -> {
                            showErrorDialogAndFinish()
                            analytics.amplitude(AuthFailedEvent(authSource, LoginRequest.KLARNA, BadRequestReason.ALREADY_SETUP, loginId))
                        }
                        AccountCreationResult.AlreadyClaimed -> {
                            // The dialog cannot be cancelled, so the only way out is OK, which is
                            // the point where RESULT_CANCELED is set and the activity finishes.
                            AlertDialog.Builder(this).apply {
                                setCancelable(false)
                                setTitle(R.string.account_register_already_used_error_title)
                                setMessage(R.string.account_register_already_used_failure_message)
                                setPositiveButton(android.R.string.ok) { _, _ ->
                                    setResult(Activity.RESULT_CANCELED)
                                    finish()
                                }
                            }.show().let {
                                r30.j_2.x(it, R.color.color_primary)
                            }
                            // This event is recorded as soon as the dialog is shown, before the
                            // user presses OK.
                            analytics.amplitude(AuthFailedEvent(authSource, LoginRequest.KLARNA, BadRequestReason.ALREADY_CLAIMED, loginId))
                        }
                        AccountCreationResult.BadRequest -> {
                            showErrorDialogAndFinish()
                            analytics.amplitude(AuthFailedEvent(authSource, LoginRequest.KLARNA, BadRequestReason.BAD_REQUEST, loginId))
                        }
                    }
                    Logger.d("AccountRegisterKlarnaActivity: Klarna login done: $it")
                }, {
                    Logger.e(it)
                    showErrorDialogAndFinish()
                })
    }

    /**
     * The held value is cast to d20.b_2 and f is called on it before the base teardown runs.
     */
    override fun onDestroy() {
        (disposable as d20.b_2).f()
        super.onDestroy()
    }
}

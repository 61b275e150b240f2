/*
 * Registers an account from a Google id token supplied by the sign-in base activity and reports
 * the outcome both as an activity result and as analytics events. onCreate reads the auth source
 * from the launching intent and records the start, so inject must already have set analytics by
 * then or the lateinit read throws. onGoogleSignInCompleted records the provider login, subscribes
 * to accountService.registerWithGoogle and branches on the AccountCreationResult. The subscription
 * is kept in disposable so that onDestroy can release it.
 */
package de.belnoza.account.auth.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import injection.AppComponent
import injection.AppComponentHolder
import injection.AppModule

import de.belnoza.account.auth.fallback.AccountFallbackGoogleLoginActivity

import events.AuthFailedEvent
import events.AuthProviderLoginSucceededEvent
import events.AuthStartedEvent
import events.AuthSucceededEvent

import java.util.concurrent.atomic.AtomicReference

import auth.AuthSource
import auth.LoginRequest

import logging.Logger
import account.AccountService
import tracking.AnalyticsTracker
import registration.AccountCreationResult
import failures.BadRequestReason
import googlesignin.GoogleSignInBaseActivity
import com.google.gson.internal.f_2
import b.e_2

class AccountRegisterGoogleActivity : GoogleSignInBaseActivity() {

    /**
     * Both this and analytics are lateinit and are assigned only in inject.
     */
    lateinit var accountService: AccountService
    lateinit var authSource: AuthSource

    lateinit var analytics: AnalyticsTracker

    /**
     * Starts as e_2.a() and is replaced by the registration subscription when sign-in completes;
     * onDestroy acts on whichever value it holds at that point.
     */
    private var disposable: AtomicReference<*> = e_2.a()

    /**
     * Takes every dependency from the app-wide AppComponentHolder, including the lockService that
     * the base activity declares.
     */
    override fun inject() {
        val appComponent = AppComponentHolder.instance as AppComponent
        lockService = wg.b_2.a(appComponent.cryptoProvider)
        val appModule = appComponent.appModule as AppModule
        val accountService = appModule.provideAccountService()
        f_2.o(accountService)
        this.accountService = accountService
        val analytics = appModule.provideWalletAnalyticsTracker()
        f_2.o(analytics)
        this.analytics = analytics
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not an AuthSource, falls back to AuthSource.ACCOUNT;
        // createIntent is the caller that sets it.
        authSource = (intent.getSerializableExtra("auth_source") as? AuthSource) ?: AuthSource.ACCOUNT
        analytics.amplitude(AuthStartedEvent(
                authSource,
                LoginRequest.GOOGLE
        ))
    }

    override fun onGoogleSignInCompleted(idToken: String) {
        Logger.d("ConnectGoogleAccountActivity: login successful")
        // The Google flow has no per-login id, so each event here passes null in that slot.
        analytics.amplitude(AuthProviderLoginSucceededEvent(authSource, LoginRequest.GOOGLE, null))
        disposable = accountService
                .registerWithGoogle(idToken)
                .h(b20.b_2.a())
                .i({
                    // The when covers four results, and each one ends the activity, either
                    // directly or through the error dialog.
                    when (it) {
                        AccountCreationResult.Success -> {
                            analytics.amplitude(AuthSucceededEvent(authSource, LoginRequest.GOOGLE, null))
                            val data = Intent().putExtra("auth_method", LoginRequest.GOOGLE)
                            setResult(Activity.RESULT_OK, data)
                            finish()
                        }
                        AccountCreationResult.AlreadyClaimed -> {
                            // The same id token is passed on to the fallback Google login screen,
                            // so the user does not have to sign in to Google again.
                            startActivity(
                                    Intent(this, AccountFallbackGoogleLoginActivity::class.java)
                                            .putExtra("id_token", idToken)
                            )
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                            // The event is still recorded after finish(), because finish only
                            // schedules the teardown and does not stop this block.
                            analytics.amplitude(AuthFailedEvent(authSource, LoginRequest.GOOGLE, BadRequestReason.ALREADY_CLAIMED, null))
                        }
                        AccountCreationResult.AlreadySetup -> {
                            showGenericErrorDialogAndFinish()
                            analytics.amplitude(AuthFailedEvent(authSource, LoginRequest.GOOGLE, BadRequestReason.ALREADY_SETUP, null))
                        }
                        AccountCreationResult.BadRequest -> {
                            showGenericErrorDialogAndFinish()
                            analytics.amplitude(AuthFailedEvent(authSource, LoginRequest.GOOGLE, BadRequestReason.BAD_REQUEST, null))
                        }
                    }
                    Logger.d("ConnectGoogleAccountActivity: Google login done: $it")
                }, {
                    Logger.e(it)
                    showGenericErrorDialogAndFinish()
                })
    }

    /**
     * disposable is cast to d20.b_2 and f is called on it before the base class tears down.
     */
    override fun onDestroy() {
        (disposable as d20.b_2).f()
        super.onDestroy()
    }

    companion object IntentFactory {
        /**
         * Puts the auth_source extra that onCreate reads back.
         */
        fun createIntent(context: Context, authSource: AuthSource): Intent =
                Intent(context, AccountRegisterGoogleActivity::class.java)
                        .putExtra("auth_source", authSource)
    }
}

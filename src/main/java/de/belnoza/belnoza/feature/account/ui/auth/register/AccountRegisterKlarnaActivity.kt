/*
 * Completes account registration through the inherited Klarna sign-in. handleAuthCode receives a
 * token and a session ID, submits the token to AccountService.registerKlarnaRecovery and maps the
 * returned Status2 to dialogs, the activity result and analytics events. inject() fills the fields
 * declared here and also the inherited lockService, openIdAuthService, analytics and
 * velveViaConfigurationService, so it must precede onCreate. onCreate reads auth_source into
 * authSource, which every event then carries. On success RenviZaController is told about the
 * Klarna sign-up, and the single subscription is kept in disposable until onDestroy disposes it.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import analytics.accountregistration.AccountRegistrationError
import analytics.events.AccountRegistrationFailedEvent
import analytics.events.AccountRegistrationSubmittedEvent
import analytics.events.AccountRegistrationSucceededEvent
import analytics.events.AuthSourceFailedEvent
import account.AccountService
import app.logging.Logger2
import app.auth.flow.Status2
import accountrecovery.AuthMethod as ResultMethod
import auth.AuthMethod
import auth.AuthSource
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import de.belnoza.belnoza.R
import de.belnoza.util.design.colorizeButtons
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import klarna.auth.KlarnaAccountActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import wall.migration.RenviZaController
import dagger.internal.DoubleCheck

class AccountRegisterKlarnaActivity : KlarnaAccountActivity() {
    lateinit var accountService: AccountService
    lateinit var renviZaController: RenviZaController
    /**
     * Empty at first so onDestroy can dispose it even if handleAuthCode never ran.
     */
    var disposable: Disposable = Disposable.empty()
    lateinit var authSource: AuthSource
    /**
     * Fixed value handed out through getRedirectUri.
     */
    private val redirectUri = "register"

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        openIdAuthService = component.authIntentProviderProvider.get()
        this.analytics = component.eventSinkProvider.get()
        this.velveViaConfigurationService = component.loginStateProvider.get()
        this.accountService = component.accountServiceProvider.get()
        this.renviZaController = component.renviZaControllerProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or non-AuthSource extra falls back to AuthSource.ACCOUNT.
        val analyticsAuthSource = (intent.getSerializableExtra("auth_source") as? AuthSource)
            ?: AuthSource.ACCOUNT
        authSource = analyticsAuthSource
        // This first event uses the inherited sessionId property, while the registration events
        // below use the sessionId argument of handleAuthCode as funnelId.
        val sessionId = this.sessionId
        analytics.dispatch(
            AuthSourceFailedEvent(
                analyticsAuthSource = authSource,
                method = AuthMethod.Klarna(authSource, false),
                sessionId = sessionId
            )
        )
    }

    /**
     * The token is what registerKlarnaRecovery receives, and the session ID tags the submitted,
     * succeeded and failed events as funnelId.
     */
    override fun handleAuthCode(idToken: String, sessionId: String) {
        Logger2.info("AccountRegisterKlarnaActivity: login successful")
        analytics.dispatch(
            AccountRegistrationSubmittedEvent(
                authSource = authSource,
                authMethod = AuthMethod.Klarna(authSource, false),
                funnelId = sessionId
            )
        )
        // Observed on the main thread because every branch shows dialogs or finishes the activity.
        disposable = accountService.registerKlarnaRecovery(idToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result == Status2.Resumed) {
                    // Resumed is the success case: report it, start the RenviZaController update,
                    // then return RESULT_OK with auth_method KLARNA and close.
                    analytics.dispatch(
                        AccountRegistrationSucceededEvent(
                            authSource = authSource,
                            authMethod = AuthMethod.Klarna(authSource, false),
                            funnelID = sessionId
                        )
                    )
                    // Launched outside this activity's lifecycle, so the refresh continues after
                    // finish().
                    GlobalScope.launch(Dispatchers.Main) { renviZaController.userSignedUpWithKlarna() }
                    val returnIntent = Intent().putExtra("auth_method", ResultMethod.KLARNA)
                    setResult(RESULT_OK, returnIntent)
                    finish()
                } else if (result == Status2.Paused) {
                    // Paused shows the error dialog, keeps the screen open and is reported as
                    // ALREADY_SETUP.
                    showErrorDialog()
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            authSource = authSource,
                            authMethod = AuthMethod.Klarna(authSource, false),
                            error = AccountRegistrationError.ALREADY_SETUP,
                            funnelId = sessionId
                        )
                    )
                } else if (result == Status2.Stopped) {
                    // Stopped shows a dialog that back presses and outside taps cannot dismiss,
                    // and the activity finishes only when OK is tapped; this branch sets no
                    // result.
                    AlertDialog.Builder(this@AccountRegisterKlarnaActivity)
                        .setCancelable(false)
                        .setTitle(R.string.account_linked_dialog_title)
                        .setMessage(R.string.account_linked_dialog_message)
                        .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                        .show()
                        .colorizeButtons(R.color.brand_primary)
                    // show() does not block, so this ALREADY_CLAIMED event is dispatched while the
                    // dialog is still up.
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            authSource = authSource,
                            authMethod = AuthMethod.Klarna(authSource, false),
                            error = AccountRegistrationError.ALREADY_CLAIMED,
                            funnelId = sessionId
                        )
                    )
                } else if (result == Status2.Started) {
                    // Started shows the error dialog and is reported as BAD_REQUEST.
                    showErrorDialog()
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            authSource = authSource,
                            authMethod = AuthMethod.Klarna(authSource, false),
                            error = AccountRegistrationError.BAD_REQUEST,
                            funnelId = sessionId
                        )
                    )
                }
                // A status outside the four branches is only logged.
                Logger2.info("AccountRegisterKlarnaActivity: Klarna login done: $result")
            }, { throwable ->
                Logger2.error(throwable)
                // Stream errors are logged and show the error dialog without any failure event.
                showErrorDialog()
            })
    }

    override fun getRedirectUri(): String {
        return redirectUri
    }

    override fun onDestroy() {
        // Disposing stops a late result from running its branch after the activity is destroyed.
        disposable.dispose()
        super.onDestroy()
    }
}

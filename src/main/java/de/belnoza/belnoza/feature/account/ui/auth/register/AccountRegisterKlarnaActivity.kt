package de.belnoza.belnoza.feature.account.ui.auth.register

import analytics.accountregistration.AccountRegistrationError
import analytics.events.AccountRegistrationFailedEvent
import analytics.events.AccountRegistrationSubmittedEvent
import analytics.events.AccountRegistrationSucceededEvent
import analytics.events.AuthSourceFailedEvent
import account.AccountService
import app.logging.Logger2
import app.auth.flow.Status2
import app.auth.model.AuthMethod
import app.auth.model.AuthSource
import app.settings3.AppComponentImpl
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import checks.ComponentChecks
import de.belnoza.belnoza.R
import dialogs.applyButtonColor
import injection.AppInjector
import injection.AppInjectorImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import klarna.auth.KlarnaAccountActivity
import kotlinx.coroutines.launch
import wall.migration.RenviZaController
import openid.OpenIdAuthServiceImpl
import provision.Lazies

/**
 * Registers an account from a Klarna token. It maps Status2 results to outcomes and analytics the
 * same way the Google flow does, tagging events with the session id.
 */
class AccountRegisterKlarnaActivity : KlarnaAccountActivity() {
    lateinit var accountService: AccountService
    lateinit var renviZaController: RenviZaController
    var disposable: Disposable = Disposable.empty()
    lateinit var authSource: AuthSource
    /**
     * Returned by getRedirectUri, which is the hook the base class reads for the redirect target.
     */
    private val redirectUri = "register"

    /**
     * The casts throw ClassCastException for any other injector implementation. Provider-backed
     * dependencies are fetched with get() and checked before assignment.
     */
    override fun inject() {
        val injector = AppInjector.Holder.instance as AppInjectorImpl
        lockService = Lazies.of(injector.lockServiceProvider)
        val component = injector.appComponent as AppComponentImpl
        openIdAuthService = OpenIdAuthServiceImpl(component.openIdApiProvider.get(), component.openIdConfig())
        val analytics = component.analytics()
        ComponentChecks.checkProvided(analytics)
        this.analytics = analytics
        val velveViaConfigurationService = component.velveViaConfigurationServiceProvider.get()
        ComponentChecks.checkProvided(velveViaConfigurationService)
        this.velveViaConfigurationService = velveViaConfigurationService
        val accountService = component.accountService()
        ComponentChecks.checkProvided(accountService)
        this.accountService = accountService
        val renviZaController = component.renviZaControllerProvider.get()
        ComponentChecks.checkProvided(renviZaController)
        this.renviZaController = renviZaController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val analyticsAuthSource = (intent.getSerializableExtra("auth_source") as? AuthSource)
            ?: AuthSource.ACCOUNT
        authSource = analyticsAuthSource
        // Read from the base class at onCreate time. handleAuthCode uses its own sessionId
        // parameter instead.
        val sessionId = this.sessionId
        analytics.dispatch(
            AuthSourceFailedEvent(
                analyticsAuthSource = authSource,
                method = AuthMethod.KLARNA,
                sessionId = sessionId
            )
        )
    }

    override fun handleAuthCode(idToken: String, sessionId: String?) {
        Logger2.info("AccountRegisterKlarnaActivity: login successful")
        analytics.dispatch(
            AccountRegistrationSubmittedEvent(
                analyticsAuthSource = authSource,
                method = AuthMethod.KLARNA,
                sessionId = sessionId
            )
        )
        // Observed on the main thread because the branches show dialogs and finish the activity. A
        // Status2 value not matched below is only logged.
        disposable = accountService.registerKlarnaRecovery(idToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result == Status2.Resumed) {
                    analytics.dispatch(
                        AccountRegistrationSucceededEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.KLARNA,
                            sessionId = sessionId
                        )
                    )
                    // Launched in lifecycleScope, so the refresh is tied to this activity's
                    // lifecycle.
                    lifecycleScope.launch { renviZaController.refresh() }
                    // The caller reads "auth_method" from the result.
                    val returnIntent = Intent().putExtra("auth_method", AuthMethod.KLARNA)
                    setResult(RESULT_OK, returnIntent)
                    finish()
                } else if (result == Status2.Paused) {
                    showErrorDialog()
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.KLARNA,
                            error = AccountRegistrationError.ALREADY_SETUP,
                            sessionId = sessionId
                        )
                    )
                } else if (result == Status2.Stopped) {
                    // On Stopped, the dialog cannot be dismissed. The activity finishes only when
                    // OK is tapped, and no result is set here.
                    AlertDialog.Builder(this@AccountRegisterKlarnaActivity)
                        .setCancelable(false)
                        .setTitle(R.string.account_linked_dialog_title)
                        .setMessage(R.string.account_linked_dialog_message)
                        .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                        .show()
                        .applyButtonColor(R.color.brand_primary)
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.KLARNA,
                            error = AccountRegistrationError.ALREADY_CLAIMED,
                            sessionId = sessionId
                        )
                    )
                } else if (result == Status2.Started) {
                    showErrorDialog()
                    analytics.dispatch(
                        AccountRegistrationFailedEvent(
                            analyticsAuthSource = authSource,
                            method = AuthMethod.KLARNA,
                            error = AccountRegistrationError.BAD_REQUEST,
                            sessionId = sessionId
                        )
                    )
                }
                Logger2.info("AccountRegisterKlarnaActivity: Klarna login done: $result")
            }, { throwable ->
                Logger2.error(throwable)
                // Errors show the error dialog but send no failure event.
                showErrorDialog()
            })
    }

    override fun getRedirectUri(): String {
        return redirectUri
    }

    override fun onDestroy() {
        // Disposed before super so the callback cannot run on a destroyed activity.
        disposable.dispose()
        super.onDestroy()
    }
}

/*
 * Handles the result of a Klarna login within the change-login flow. When the base login activity
 * reports an ID token, this activity sends it to the account service along with the restore token
 * from the launching intent. It then reacts to the returned recovery result on the main thread. A
 * success starts a coroutine that runs changeLoginToKlarna, while each failure kind is tracked in
 * analytics under the same flow id and shown in a dialog. The tracker and account service set in
 * inject must be in place before onCreate and onLoginSuccessful use them, and onDestroy disposes
 * the pending request.
 */
package de.belnoza.account.change.login.klarna

import account.AccountService
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import changes.ChangeProvider
import de.belnoza.belnoza.R
import di.AppComponent
import di.AppComponentHolder
import di.AppModule
import dialogs.setButtonColor
import errors.ErrorKind
import errors.ErrorProvider
import events.LoginSuccessEvent
import events.RecoveryErrorEvent
import events.RecoveryRequestEvent
import events.ScreenOpenedEvent
import kotlinx.coroutines.launch
import lock.LockServiceProvider
import logging.Logger
import login.BaseLoginActivity
import providers.ProviderType
import reactive.DisposableHelper
import reactive.DisposableSubscription
import recovery.RecoveryResult
import schedulers.AppSchedulers
import screens.ScreenProvider

/**
 * Activity for changing the login method of an account to Klarna
 */
class ChangeLoginMethodKlarnaActivity : BaseLoginActivity() {

    override val loginMethod = "login"

    /**
     * Lateinit, set only in inject; reading it before inject has run throws.
     */
    private lateinit var accountService: AccountService

    /**
     * Starts as an already disposed handle so that onDestroy can dispose it even if no login ever
     * happened; each login replaces it with the live request.
     */
    private var subscription: DisposableSubscription = DisposableHelper.disposed()

    override fun onLoginSuccessful(idToken: String, state: String?) {
        // Null when the launching intent carried no "restore_token" extra; the value is passed to
        // the service unchanged.
        val restoreToken = intent.getStringExtra("restore_token")

        Logger.log("ChangeLoginMethodKlarnaActivity loginSuccessful() called")
        analyticsTracker.track(LoginSuccessEvent(ProviderType.KLARNA, state))

        // observeOn moves both the result handler and the error handler to the main thread, which
        // they need because they show dialogs and start lifecycle-bound work.
        subscription = accountService.login(idToken, restoreToken)
            .observeOn(AppSchedulers.mainThread())
            .subscribe({ recoveryRequestResult: RecoveryResult ->
                Logger.log("ChangeLoginMethodKlarnaActivity requestRecoveryCredentialChangeToKlarna resulted in $recoveryRequestResult")

                when (recoveryRequestResult) {
                    // This is the only branch that goes on to change the login, and the request
                    // event is tracked before the change begins.
                    RecoveryResult.Success -> {
                        analyticsTracker.track(RecoveryRequestEvent(ChangeProvider.KLARNA, flowId))
                        androidx.activity.o_2.T(this).launch(kotlinx.coroutines.q0_2.a) {
                            changeLoginToKlarna(this@ChangeLoginMethodKlarnaActivity)
                        }
                    }
                    // Unlike showErrorDialog, pressing OK here only dismisses the dialog, so the
                    // activity stays open.
                    RecoveryResult.Offline -> {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.offline)
                            .setMessage(R.string.active_internet_connection_required)
                            .setPositiveButton(R.string.button_ok) { _, _ -> }
                            .setCancelable(false)
                            .show().setButtonColor(R.color.color_primary)
                    }
                    RecoveryResult.AlreadyClaimed -> {
                        analyticsTracker.track(RecoveryErrorEvent(ErrorKind.ALREADY_CLAIMED, ErrorProvider.KLARNA, flowId))
                        showErrorDialog(R.string.account_change_login_klarna_error_already_used_klarna_account)
                    }

                    // These four outcomes are all counted as UNAUTHORIZED_ERROR and share the same
                    // generic message.
                    RecoveryResult.Closed, RecoveryResult.Dismissed, RecoveryResult.Unauthorized, RecoveryResult.Timeout -> {
                        analyticsTracker.track(RecoveryErrorEvent(ErrorKind.UNAUTHORIZED_ERROR, ErrorProvider.KLARNA, flowId))
                        showErrorDialog(R.string.account_change_login_google_error_generic_error_message)
                    }
                    is RecoveryResult.Failure -> {
                        // Failure is the only result that carries a cause, so it alone is logged
                        // as an error.
                        Logger.logError(
                            Error("ChangeLoginMethodKlarnaActivity requestRecoveryCredentialChangeToKlarna resulted in " +
                                    "error with ${recoveryRequestResult.cause}"))
                        analyticsTracker.track(RecoveryErrorEvent(ErrorKind.UNKNOWN_ERROR, ErrorProvider.KLARNA, flowId))
                        showErrorDialog(R.string.account_change_login_google_error_generic_error_message)
                    }
                }

            }, { throwable ->
                Logger.log("onRecoveryCredentialChangeRequestFailed() called with: throwable = [$throwable]")
                // Runs when the stream fails instead of emitting a result; it is tracked and shown
                // like a Failure, but no cause is logged as an error.
                analyticsTracker.track(RecoveryErrorEvent(ErrorKind.UNKNOWN_ERROR, ErrorProvider.KLARNA, flowId))
                showErrorDialog(R.string.account_change_login_google_error_generic_error_message)
            })
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and OK finishes the activity and
     * ends the flow.
     */
    fun showErrorDialog(stringId: Int) {
        AlertDialog.Builder(this)
            .setMessage(stringId)
            .setPositiveButton(R.string.button_ok) { _, _ -> finish() }
            .setCancelable(false)
            .show().setButtonColor(R.color.color_primary)
    }

    /**
     * Pulls its dependencies from the shared app component; each cast throws ClassCastException if
     * the holder or module has another type.
     */
    override fun inject() {
        val appComponent = AppComponentHolder.instance as AppComponent
        lockService = LockServiceProvider.of(appComponent.lockServiceProvider)
        val appModule = appComponent.appModule as AppModule
        preferences = appModule.storage()
        val analytics = appModule.analytics()
        com.google.gson.internal.f_2.o(analytics)
        analyticsTracker = analytics
        val service = appModule.accountService()
        com.google.gson.internal.f_2.o(service)
        accountService = service
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked on every creation, including when the system recreates the activity after a
        // configuration change.
        analyticsTracker.track(ScreenOpenedEvent(ScreenProvider.KLARNA, flowId))
    }

    override fun onDestroy() {
        // Disposing before super stops the result handlers from showing dialogs on a destroyed
        // activity.
        subscription.dispose()
        super.onDestroy()
    }

}

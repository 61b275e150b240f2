/*
 * Registers the user's Google login as a recovery credential. It overrides loginSuccessful, which
 * receives an ID token and sends it to AccountService. The result is handled on the main thread:
 * Success finishes with RESULT_OK, AlreadyClaimed shows a blocking dialog, and the remaining
 * results and errors go to showGenericErrorDialogAndFinish. The subscription is disposed in
 * onDestroy.
 */
package de.belnoza.ui.account.register

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.account.AccountService
import de.belnoza.services.account.dtos.recovery_credentials.OneStepRecoverySetupResult
import de.belnoza.belnoza.R
import de.belnoza.ui.account.google.GoogleAccountActivity
import de.belnoza.util.design.colorizeButtons
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import unnamed.DiagnosticLog

class AccountRegisterGoogleActivity : GoogleAccountActivity() {

    @Inject lateinit var accountService: AccountService
    /**
     * Starts out empty so onDestroy can dispose it before any login has happened.
     */
    private var subscription: Disposable = Disposables.empty()


    override fun inject(component: BaseComponent) {
        component.inject(this)
    }


    override fun loginSuccessful(idToken: String) {
        DiagnosticLog.log("$TAG: login successful")
        subscription = accountService.addGoogleRecoveryCredential(idToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: OneStepRecoverySetupResult ->
                    when (result) {
                        OneStepRecoverySetupResult.Success ->
                            finishSuccessfully()
                        OneStepRecoverySetupResult.RecoveryCredentialsAlreadySetup ->
                            // just show error and finish
                            showGenericErrorDialogAndFinish()
                        OneStepRecoverySetupResult.RecoveryCredentialsAlreadyClaimed ->
                            showAlreadyRegisteredDialogAndFinish()
                        OneStepRecoverySetupResult.BadRequest ->
                            // just show error and finish
                            showGenericErrorDialogAndFinish()
                    }
                    // This is logged after the branch has run, so it appears even when finish has
                    // already been requested.
                    DiagnosticLog.log("$TAG: Google login done: $result")
                }, { e: Throwable ->
                    DiagnosticLog.logError(e)
                    showGenericErrorDialogAndFinish()
                })
    }

    private fun finishSuccessfully() {
        // RESULT_OK is what lets AccountRegisterActivity close itself after this screen.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        subscription.dispose()
        super.onDestroy()
    }


    private fun showAlreadyRegisteredDialogAndFinish() {
        // The only button calls finish without setResult, so the caller sees RESULT_CANCELED and
        // keeps its choice list open.
        val dialog = AlertDialog.Builder(this)
                .a(false)
                .a(R.string.account_register_already_used_error_title)
                .b(R.string.account_register_already_used_error_message)
                .a(android.R.string.ok, { _, _ ->
                    finish()
                })
                .show()

        colorizeButtons(dialog)
    }

    companion object {
        private const val TAG = "ConnectGoogleAccountActivity"
    }

}

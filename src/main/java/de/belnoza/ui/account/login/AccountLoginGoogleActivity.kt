/*
 * Extends GoogleAccountActivity so that a successful Google sign-in leads into account recovery.
 * The overridden loginSuccessful receives an ID token and passes it to
 * accountService.recoverViaGoogle. The outcome is handled on the main thread by onRecoveryResult
 * or onRecoveryFailed. Success returns the restore token with RESULT_OK. NotFound shows a blocking
 * dialog and finishes once it is dismissed. BadRequest and stream errors both end in
 * showGenericErrorDialogAndFinish. The request is kept in subscription and disposed in onDestroy.
 */
package de.belnoza.ui.account.login

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.account.AccountService
import de.belnoza.services.account.dtos.recovery.OneStepRecoveryResult
import de.belnoza.belnoza.R
import de.belnoza.ui.account.google.GoogleAccountActivity
import de.belnoza.util.design.colorizeButtons
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import unnamed.DiagnosticLog

class AccountLoginGoogleActivity : GoogleAccountActivity() {

    lateinit var accountService: AccountService

    /**
     * Empty until a login succeeds, so disposing it in onDestroy is harmless when no request was
     * made.
     */
    private var subscription: Disposable = Disposables.empty()

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onDestroy() {
        subscription.dispose()
        super.onDestroy()
    }

    /**
     * Replacing subscription here does not dispose any earlier request.
     */
    override fun loginSuccessful(idToken: String) {
        DiagnosticLog.info("$LOG_TAG: login successful")
        subscription = accountService.recoverViaGoogle(idToken)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRecoveryResult, this::onRecoveryFailed)
    }

    private fun onRecoveryResult(result: OneStepRecoveryResult) {
        when (result) {
            is OneStepRecoveryResult.Success -> {
                val data = Intent()
                data.putExtra(RESULT_KEY_RESTORE_TOKEN, result.restoreToken)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            // The dialog cannot be cancelled, so pressing OK is the only way to reach finish.
            OneStepRecoveryResult.NotFound -> displayDoesNotExistDialog {
                finish()
            }
            OneStepRecoveryResult.BadRequest -> showGenericErrorDialogAndFinish()
        }
    }

    /**
     * Errors are logged before the generic dialog, so the failure is recorded even if the dialog
     * never shows.
     */
    private fun onRecoveryFailed(e: Throwable) {
        DiagnosticLog.error(e)
        showGenericErrorDialogAndFinish()
    }

    private fun displayDoesNotExistDialog(onClose: () -> Unit) {
        val dialog = AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.account_login_account_does_not_exist_title)
                .setMessage(getString(R.string.account_login_account_does_not_exist_message))
                .setPositiveButton(android.R.string.ok) { _, _ -> onClose() }
                .show()
        colorizeButtons(dialog)
    }

    companion object {
        private const val LOG_TAG = "RecoverGoogleAccountActivity"
        /**
         * The caller reads the restore token under this key from the RESULT_OK intent.
         */
        const val RESULT_KEY_RESTORE_TOKEN = "restore_token"
    }
}

/*
 * Runs a Facebook login as soon as the activity is created, asking for public_profile and email.
 * It then trades the Facebook access token for a restore token through accountService and hands
 * that token back to the caller as the activity result. The outcome of the login screen arrives in
 * onActivityResult. From there it is forwarded to callbackManager, which calls the callback
 * registered in onCreate. Success leads into loginSuccessful, while cancel and error simply
 * finish. The pending recovery request is kept in subscription until onDestroy.
 */
package de.belnoza.ui.account.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import de.belnoza.base.BaseActivity
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.account.AccountService
import de.belnoza.services.account.dtos.recovery.OneStepRecoveryResult
import de.belnoza.belnoza.R
import de.belnoza.util.Connectivity
import de.belnoza.util.design.colorizeButtons
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import unnamed.DiagnosticLog

class AccountLoginFacebookActivity: BaseActivity() {

    /**
     * Filled by component.inject(this) in inject. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountService: AccountService

    /**
     * One manager per activity instance. The callback registered in onCreate is bound to it, so
     * results must be routed through this same object.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    /**
     * Starts as an empty disposable, so onDestroy can dispose it even when no recovery request was
     * ever made.
     */
    private var subscription: Disposable = Disposables.empty()

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so that any finish without a later setResult reports cancellation. This covers
        // onCancel, the NotFound dialog and online errors.
        setResult(Activity.RESULT_CANCELED)
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                DiagnosticLog.info("AccountLoginFacebookActivity: onSuccess - $result")
                loginSuccessful(result.accessToken.token)
            }

            override fun onCancel() {
                DiagnosticLog.info("AccountLoginFacebookActivity: onCancel")
                finish()
            }

            override fun onError(error: FacebookException) {
                DiagnosticLog.info("AccountLoginFacebookActivity: onError - $error")
                DiagnosticLog.error(error)

                if(!Connectivity.isConnected(this@AccountLoginFacebookActivity)){
                    // result code telling the caller that there is no network connection
                    setResult(4242)
                }
                finish()
            }
        })
        // Registration comes first because this call starts the login, and its outcome is
        // delivered back through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, none of onSuccess, onCancel or onError would ever run.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Disposing stops a late recovery result from calling setResult, dialogs or finish on a
        // destroyed activity.
        subscription.dispose()
        super.onDestroy()
    }

    /**
     * The argument is the Facebook access token string. Results are switched to the main thread
     * because every branch touches the UI or finishes the activity.
     */
    private fun loginSuccessful(idToken: String) {
        subscription = accountService.recoverViaFacebook(idToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                when (result) {
                    is OneStepRecoveryResult.Success -> {
                        val data = Intent()
                        // The caller reads the token back under RESULT_KEY_RESTORE_TOKEN.
                        data.putExtra(RESULT_KEY_RESTORE_TOKEN, result.restoreToken)
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }
                    // Finishing waits until the user presses OK. The result stays RESULT_CANCELED.
                    OneStepRecoveryResult.NotFound -> displayDoesNotExistDialog {
                        finish()
                    }
                    OneStepRecoveryResult.BadRequest -> {
                        displayGenericErrorToast()
                        finish()
                    }
                }
            }, { e ->
                displayGenericErrorToast()
                DiagnosticLog.error(e)
                finish()
                // Passing 0 and 0 removes the exit animation, and this only happens on the
                // stream-error path.
                overridePendingTransition(0, 0)
            })
    }


    /**
     * Internal and marked VisibleForTesting so tests can trigger the dialog directly.
     */
    @VisibleForTesting
    internal fun displayDoesNotExistDialog(onClose: () -> Unit) {
        val dialog = AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.account_login_account_does_not_exist_title)
                .setMessage(getString(R.string.account_login_account_does_not_exist_message))
                .setPositiveButton(android.R.string.ok) { _, _ -> onClose() }
                .show()
        colorizeButtons(dialog)
    }

    @VisibleForTesting
    internal fun displayGenericErrorToast() {
        Toast.makeText(this, R.string.account_mgt_generic_error_message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val TAG = "AccountLoginFacebookActivity"
        /**
         * Extra key under which a successful result carries the restore token.
         */
        const val RESULT_KEY_RESTORE_TOKEN = "restore_token"
    }
}

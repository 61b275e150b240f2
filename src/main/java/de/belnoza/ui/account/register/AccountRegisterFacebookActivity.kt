/*
 * Registers the user's Facebook login as a recovery credential. onCreate registers a callback on
 * callbackManager and then starts a Facebook login that asks for public_profile and email. The
 * Facebook result comes back through onActivityResult, which has to forward it to callbackManager.
 * On success, the access token goes to AccountService. Each OneStepRecoverySetupResult is then
 * handled on the main thread by finishing, showing a toast or showing a dialog. Only Success sets
 * RESULT_OK. The pending service subscription is disposed in onDestroy.
 */
package de.belnoza.ui.account.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import account.AccountService
import app.injection.AppComponent
import app.network.NetworkManager
import app.settings3.AppComponentImpl
import de.belnoza.services.account.dtos.recovery_credentials.OneStepRecoverySetupResult
import de.belnoza.belnoza.R
import de.belnoza.util.design.colorizeButtons
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import logging.Logger
import ui.mvi.BaseActivity

class AccountRegisterFacebookActivity : BaseActivity()  {

    @Inject
    lateinit var accountService: AccountService

    /**
     * Created once per activity instance; it hands the login activity result on to the callback
     * registered in onCreate.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    /**
     * Starts out empty so onDestroy can dispose it even when no service call was ever made.
     */
    private var subscription: Disposable = Disposable.empty()

    lateinit var networkManager: NetworkManager

    /**
     * Fills the fields straight from the application component. networkManager is read in onError,
     * so this must have run before a Facebook error arrives.
     */
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = dagger.internal.DoubleCheck.lazy(component.lockServiceProvider)
        accountService = component.accountServiceProvider.get()
        networkManager = component.coreComponent.networkManagerProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is registered before the login starts, so the result routed through
        // callbackManager always has a receiver.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {

            override fun onSuccess(result: LoginResult) {
                Logger.log("$TAG: onSuccess - $result")
                loginSuccessful(result.accessToken.token)
            }

            override fun onCancel() {
                Logger.log("$TAG: onCancel")
                finish()
            }

            override fun onError(error: FacebookException) {
                Logger.log("$TAG: onError - $error")
                Logger.logError(error)

                // Offline failures get the no-internet toast and every other failure gets the
                // generic one. Both paths finish without setResult, so the caller sees
                // RESULT_CANCELED.
                if (!networkManager.isConnected()) {
                    Toast.makeText(this@AccountRegisterFacebookActivity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                } else {
                    displayGenericErrorToast()
                }

                finish()
            }
        })

        // Opens the Facebook login flow, whose outcome comes back through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, none of the callback methods above would ever be called.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Disposing stops a pending service result from showing toasts or dialogs on a destroyed
        // activity.
        subscription.dispose()
        super.onDestroy()
    }

    private fun loginSuccessful(authToken: String) {
        // observeOn the main thread is needed because every branch below touches the UI or calls
        // finish.
        subscription = accountService.addFacebookRecoveryCredential(authToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ addCredentialResult ->
                    Logger.log("$TAG: login done: $addCredentialResult")

                    run {
                        // Success is the only branch that reports RESULT_OK. AlreadySetup and
                        // BadRequest show the generic toast and close at once. AlreadyClaimed
                        // waits until the dialog's OK button is pressed before it closes.
                        when (addCredentialResult) {
                            OneStepRecoverySetupResult.Success -> {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                            OneStepRecoverySetupResult.RecoveryCredentialsAlreadySetup -> {
                                displayGenericErrorToast()
                                finish()
                            }
                            OneStepRecoverySetupResult.RecoveryCredentialsAlreadyClaimed -> {
                                displayAlreadyUsedDialog { finish() }
                            }
                            OneStepRecoverySetupResult.BadRequest -> {
                                displayGenericErrorToast()
                                finish()
                            }
                        }
                    }
                }, { t: Throwable ->
                    Logger.logError(t)
                    displayGenericErrorToast()
                    finish()
                })
    }




    private fun displayGenericErrorToast() {
        Toast.makeText(this@AccountRegisterFacebookActivity,
                R.string.account_mgt_generic_error_message, Toast.LENGTH_SHORT).show()
    }

    private fun displayAlreadyUsedDialog(onClose: () -> Unit) {
        Logger.log("$TAG: display already used dialog")
        // The dialog cannot be cancelled, so its OK button is the only way out, and that button
        // runs onClose.
        val dialog = AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.account_register_already_used_error_title)
                .setMessage(R.string.account_register_already_used_error_message)
                .setPositiveButton(android.R.string.ok, { dialog, _ ->
                    dialog.dismiss()
                    onClose()
                })
                .show()

        dialog.colorizeButtons()
    }


    companion object {

        private const val TAG = "AccountRegisterFacebookActivity"

    }

}

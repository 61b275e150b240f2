/*
 * Lets the user type a phone number and asks the backend for a restore token tied to it. onCreate
 * builds the toolbar and wires the submit button. Each tap passes the current text to
 * retrieveRestoreTokenForPhoneNumber, which wraps it in MfaPhoneNumber, calls
 * recoverViaPhoneNumber and handles the result on the main thread. The result starts as
 * RESULT_CANCELED and becomes RESULT_OK with the token only on Success. inject pulls both services
 * straight from the application component, not through a generated injector.
 */
package de.belnoza.ui.account.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import account.AccountService
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import de.belnoza.services.account.dtos.mfa.MfaPhoneNumber
import de.belnoza.services.account.dtos.recovery.OneStepRecoveryResult
import de.belnoza.belnoza.R
import de.belnoza.util.design.colorizeButtons
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import logging.Logger
import ui.mvi.BaseActivity

class AccountLoginPhoneActivity : BaseActivity() {

    lateinit var accountService: AccountService

    private var subscription: Disposable = Disposable.empty()

    /**
     * Casts AppComponent.instance to AppComponentImpl, which throws ClassCastException for any
     * other implementation. DoubleCheck.lazy builds lockService on first use and reuses it
     * afterwards.
     */
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = dagger.internal.DoubleCheck.lazy(component.lockServiceProvider)
        accountService = component.accountServiceProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_recovery_phone_number_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.places_ic_clear)
            title = ""
        }

        // The !! operators throw if the layout lacks either id.
        findViewById<Button>(R.id.submit_button)!!.setOnClickListener {
            // The text is read at tap time and passed on exactly as typed.
            retrieveRestoreTokenForPhoneNumber(findViewById<EditText>(R.id.phone_number_edit)!!.text.toString())
        }
        // Stays in place whenever the user leaves without a successful recovery.
        setResult(Activity.RESULT_CANCELED)
    }


    override fun onDestroy() {
        subscription.dispose()
        super.onDestroy()
    }

    private fun retrieveRestoreTokenForPhoneNumber(phoneNumber: String) {
        // Disposing the previous request means repeated taps leave only the latest one able to set
        // the result or finish.
        subscription.dispose()
        subscription = accountService.recoverViaPhoneNumber(MfaPhoneNumber(phoneNumber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result) {
                        is OneStepRecoveryResult.Success -> {
                            val data = Intent()
                            data.putExtra(RESULT_KEY_RESTORE_TOKEN, result.restoreToken)
                            setResult(Activity.RESULT_OK, data)
                            finish()
                        }
                        // The result stays RESULT_CANCELED, and finish runs only after the user
                        // presses OK on the non-cancelable dialog.
                        OneStepRecoveryResult.NotFound -> displayDoesNotExistDialog {
                            finish()
                        }
                        OneStepRecoveryResult.BadRequest -> {
                            // A BadRequest is logged as an IllegalStateException so it shows up in
                            // error logs before the toast.
                            Logger.error(IllegalStateException("backend responded unexpectedly for recover via phone number"))
                            displayGenericErrorToast()
                            finish()
                        }
                    }
                }, { e ->
                    Logger.error(e)
                })
    }

    @VisibleForTesting
    internal fun displayDoesNotExistDialog(onClose: () -> Unit) {
        val dialog = AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.account_login_account_does_not_exist_title)
                .setMessage(getString(R.string.account_login_account_does_not_exist_message))
                .setPositiveButton(android.R.string.ok) { _, _ -> onClose() }
                .show()
        // Extension-function form of the same button colouring used by the other login screens.
        dialog.colorizeButtons()
    }

    @VisibleForTesting
    internal fun displayGenericErrorToast() {
        Toast.makeText(this, R.string.account_mgt_generic_error_message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * The caller reads the restore token under this key.
         */
        const val RESULT_KEY_RESTORE_TOKEN = "restore_token"
    }
}

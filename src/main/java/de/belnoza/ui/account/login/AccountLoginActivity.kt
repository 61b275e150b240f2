/*
 * Lets the user sign in to an existing account through Facebook, Google or email, each started as
 * a child activity for a result; a phone-number option is wired up but hidden. onCreate subscribes
 * to the account service's recovery-credentials feed to choose which data-loss warning to show,
 * and keeps that choice in dialogWarningText. onActivityResult sends each result and request pair
 * to a handler that reads the "restore_token" extra. A token opens a confirmation dialog whose
 * positive button wipes local data for the new token and restarts the app. The feed subscription
 * lives in disposables and is released in onDestroy.
 */
package de.belnoza.ui.account.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import de.belnoza.base.BaseActivity
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.account.AccountService
import de.belnoza.services.account.dtos.atLeastOneCredentialAvailable
import de.belnoza.belnoza.R
import de.belnoza.util.design.colorizeButtons
import javax.inject.Inject
import unnamed.DiagnosticLog
import unnamed.DisposableExtensions
import unnamed.DisposableSet
import unnamed.SchedulerProvider

class AccountLoginActivity : BaseActivity() {

    /**
     * Filled by inject(); as a lateinit, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var accountService: AccountService

    /**
     * Message for the wipe dialog, rewritten on every feed emission; a dialog shown before the
     * first emission uses the registered-account text set here.
     */
    private var dialogWarningText = R.string.account_login_current_data_warning_registered_account
    /**
     * Holds the credentials-feed subscription so onDestroy can dispose it.
     */
    private val disposables = DisposableSet()

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_login_activity)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.account_login_action_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Each credentials state becomes true when at least one credential is available; results
        // are observed on the main thread because the subscriber touches views, and errors are
        // only logged, so the last warning stays in place.
        DisposableExtensions.add(disposables, accountService.accountRecoveryCredentialsStateFeed
            .map { it.atLeastOneCredentialAvailable() }
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                { accountConnected ->
                    if (accountConnected) {
                        // Field and on-screen warning are set together so the dialog and the
                        // screen never disagree.
                        dialogWarningText = R.string.account_login_current_data_warning_registered_account
                        findViewById<TextView>(R.id.account_login_warning).setText(R.string.account_login_current_data_warning_registered_account)
                    } else {
                        // With no recovery credential, the unregistered-account warning is used
                        // for both the label and the later dialog.
                        dialogWarningText = R.string.account_login_current_data_warning_unregistered_account
                        findViewById<TextView>(R.id.account_login_warning).setText(R.string.account_login_current_data_warning_unregistered_account)
                    }
                },
                { DiagnosticLog.logError(it) }))

        findViewById<AppCompatButton>(R.id.button_sign_in_facebook).setOnClickListener {
            startActivityForResult(Intent(this, AccountLoginFacebookActivity::class.java),
                REQUEST_CODE_FACEBOOK_LOGIN
            )
            overridePendingTransition(0, 0) // remove animation
        }

        findViewById<AppCompatButton>(R.id.button_sign_in_google).setOnClickListener {
            startActivityForResult(Intent(this, AccountLoginGoogleActivity::class.java),
                REQUEST_CODE_GOOGLE_LOGIN
            )
            overridePendingTransition(0, 0) // remove animation
        }

        findViewById<AppCompatButton>(R.id.button_sign_in_email).setOnClickListener {
            startActivityForResult(Intent(this, AccountLoginEmailActivity::class.java),
                REQUEST_CODE_EMAIL_LOGIN
            )
            overridePendingTransition(0, 0) // remove animation
        }

        // phone number sign-in is hidden
        findViewById<AppCompatButton>(R.id.button_sign_in_phone_number).visibility = View.GONE

        findViewById<AppCompatButton>(R.id.button_sign_in_phone_number).setOnClickListener {
            startActivityForResult(
                Intent(this, AccountLoginPhoneActivity::class.java),
                REQUEST_CODE_PHONE_NUMBER_LOGIN
            )
        }

    }

    override fun onDestroy() {
        // Disposed before super so no late feed emission touches the views of an activity being
        // destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        const val TAG = "AccountLoginActivity"
        const val REQUEST_CODE_FACEBOOK_LOGIN = 7368
        const val REQUEST_CODE_GOOGLE_LOGIN = 1645
        const val REQUEST_CODE_PHONE_NUMBER_LOGIN = 9769
        const val REQUEST_CODE_EMAIL_LOGIN = 6548

        /**
         * Custom result code a child login screen can return; only the Facebook branch below
         * handles it.
         */
        const val RESULT_NO_CONNECTION = 4242
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The key is built with the result code first and the request code second, and every
        // branch builds its comparison key in that same order.
        val key = unnamed.ResultKeys.of(resultCode, requestCode)

        // The first matching branch wins: for example RESULT_OK (-1) with
        // REQUEST_CODE_GOOGLE_LOGIN goes to handleGoogleResult. Any other pair, such as
        // RESULT_NO_CONNECTION from Google, falls to else, where an IllegalStateException is
        // logged but not thrown.
        when {
            key == unnamed.ResultKeys.of(Activity.RESULT_OK, REQUEST_CODE_FACEBOOK_LOGIN)        -> handleFacebookResult(data)
            key == unnamed.ResultKeys.of(Activity.RESULT_OK, REQUEST_CODE_GOOGLE_LOGIN)          -> handleGoogleResult(data)
            key == unnamed.ResultKeys.of(Activity.RESULT_OK, REQUEST_CODE_PHONE_NUMBER_LOGIN)    -> handlePhoneNumberResult(data)
            key == unnamed.ResultKeys.of(Activity.RESULT_OK, REQUEST_CODE_EMAIL_LOGIN)           -> handleEmailResult(data)

            key == unnamed.ResultKeys.of(Activity.RESULT_CANCELED, REQUEST_CODE_FACEBOOK_LOGIN)  -> DiagnosticLog.log("AccountLoginActivity: fb login aborted")
            key == unnamed.ResultKeys.of(Activity.RESULT_CANCELED, REQUEST_CODE_GOOGLE_LOGIN)    -> DiagnosticLog.log("AccountLoginActivity: google login aborted")
            key == unnamed.ResultKeys.of(Activity.RESULT_CANCELED, REQUEST_CODE_PHONE_NUMBER_LOGIN) -> DiagnosticLog.log("AccountLoginActivity: phone number login aborted")
            key == unnamed.ResultKeys.of(Activity.RESULT_CANCELED, REQUEST_CODE_EMAIL_LOGIN)     -> DiagnosticLog.log("AccountLoginActivity: email login aborted")

            // Only a Facebook no-connection result gives the user feedback, a short toast; other
            // abort paths are only logged.
            key == unnamed.ResultKeys.of(RESULT_NO_CONNECTION, REQUEST_CODE_FACEBOOK_LOGIN)     -> {
                DiagnosticLog.log("AccountLoginActivity: facebook login aborted - no connection")
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
            }

            else                                          -> DiagnosticLog.logError(
                IllegalStateException("onActivityResult with unexpected requestCode $requestCode and resultCode $resultCode")
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow enabled in onCreate just closes this screen.
            android.R.id.home -> {
                finish()
                true
            }
            else              -> super.onOptionsItemSelected(item)
        }
    }

    private fun handleFacebookResult(data: Intent?) {
        // Null when data is null or the extra is absent; the resulting exception is thrown out of
        // onActivityResult.
        val restoreToken = data?.getStringExtra("restore_token")

        if (restoreToken != null) {
            prepareAppForAccountRecovery(restoreToken)
        } else {
            throw IllegalStateException("successful facebook login but no token")
        }
    }

    private fun handleGoogleResult(data: Intent?) {
        // Same token rule as handleFacebookResult: a successful result must carry "restore_token".
        val restoreToken = data?.getStringExtra("restore_token")

        if (restoreToken != null) {
            prepareAppForAccountRecovery(restoreToken)
        } else {
            throw IllegalStateException("successful google login but no token")
        }
    }

    private fun handlePhoneNumberResult(data: Intent?) {
        val restoreToken = data?.getStringExtra("restore_token")

        if (restoreToken != null) {
            prepareAppForAccountRecovery(restoreToken)
        } else {
            throw IllegalStateException("successful phone number login but no token")
        }
    }

    private fun handleEmailResult(data: Intent?) {
        // Same token rule as the other handlers, for the email login screen.
        val restoreToken = data?.getStringExtra("restore_token")

        if (restoreToken != null) {
            prepareAppForAccountRecovery(restoreToken)
        } else {
            throw IllegalStateException("successful mail login but no token")
        }
    }

    private fun prepareAppForAccountRecovery(restoreToken: String) {
        // Not cancelable, so the user must confirm or cancel. Confirming clears all data with the
        // new token before the restart activity is launched and this screen finishes. Cancel only
        // finishes, leaving existing data as it was.
        val builder = AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.account_login_wipe_warning_title)
            .setMessage(dialogWarningText)
            .setPositiveButton(R.string.account_login_action_title) { dialog, _ ->
                accountService.clearAllDataAndPrepareAppForNewAccountWithNewRestoreToken(restoreToken)
                dialog.dismiss()
                AccountLoginRestartAppActivity.restartIntoInitActivity(this)
                finish()
            }

            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
        // Buttons are colored after show() because an AlertDialog's buttons exist only once it is
        // shown.
        colorizeButtons(builder.show())
    }
}

/*
 * Runs a Google sign-in as soon as the activity is created and hands the resulting token to
 * subclasses through loginSuccessful. onCreate builds the sign-in options and an auto-managed
 * GoogleApiClient. Once the client connects, the previous sign-in is cleared and the sign-in
 * intent is launched; its result comes back through onActivityResult into handleLoginResult.
 * Failures show a non-cancelable dialog whose OK button finishes the activity, a cancellation
 * finishes it directly, and success calls the abstract loginSuccessful, which decides what happens
 * next.
 */
package de.belnoza.ui.account.google

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient

import de.belnoza.base.BaseActivity
import de.belnoza.belnoza.R
import de.belnoza.util.design.colorizeButtons

import unnamed.DiagnosticLog
import unnamed.GoogleAuthApis

abstract class GoogleAccountActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        startGoogleLogin()
    }

    /**
     * Connects to GoogleApiClient and starts the basic google sign in intent
     */
    private fun startGoogleLogin() {
        DiagnosticLog.log("ConnectGoogleAccountActivity: starting google log in")
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.f)
                .b()
                .a(SERVER_CLIENT_ID).build()

        // enableAutoManage ties the client's connection to this activity's lifecycle, so the
        // connection is started by the activity starting rather than by an explicit connect call.
        val googleApiClient = GoogleApiClient.Builder(this)
                .enableAutoManage(this, GoogleApiClient.OnConnectionFailedListener { connectionResult ->
                    DiagnosticLog.logError("Not implemented")
                })
                .addApi(GoogleAuthApis.GOOGLE_SIGN_IN_API, gso).build()

        googleApiClient.registerConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
            override fun onConnected(bundle: Bundle?) {
                // Signing out before building the intent makes each run start with no signed-in
                // Google account.
                GoogleAuthApis.GoogleSignInApi.signOut(googleApiClient)//logOut
                val signInIntent = GoogleAuthApis.GoogleSignInApi.getSignInIntent(googleApiClient)
                startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN)
            }

            override fun onConnectionSuspended(i: Int) {

            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is parsed as a sign-in result, and a null result is handled in
        // handleLoginResult.
        handleLoginResult(GoogleAuthApis.GoogleSignInApi.getSignInResultFromIntent(data))
    }

    /**
     * Verifies that all goes well and passes the token to loginSuccessful if its a success
     */
    private fun handleLoginResult(result: GoogleSignInResult?) {
        if (result == null) {
            DiagnosticLog.logException(Error("ConnectGoogleAccountActivity GoogleSignInResult null"))
            showGenericErrorDialogAndFinish()
        } else if (!result.isSuccess) {
            val signInStatus = result.status
            DiagnosticLog.log("ConnectGoogleAccountActivity: handleLoginResult not successful: $signInStatus")

            // Network errors show the offline dialog and a cancellation closes quietly. An
            // in-progress sign-in is left alone, so the activity stays open. Any other code is
            // logged as an exception before the generic dialog is shown.
            when (signInStatus.statusCode) {
                CommonStatusCodes.NETWORK_ERROR -> showOfflineDialogAndFinish()
                GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> loginAborted()
                GoogleSignInStatusCodes.SIGN_IN_FAILED -> showGenericErrorDialogAndFinish()
                GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS -> {
                }
                else -> {
                    DiagnosticLog.logException(Error("Unknown signInStatus:  $signInStatus"))
                    showGenericErrorDialogAndFinish()
                }
            }

        } else {
            val acct = result.signInAccount
            // Both !! assertions throw if a successful result carries no account or b() returns
            // null; otherwise that value is passed on as the token.
            val token = acct!!.b()!!
            DiagnosticLog.log("ConnectGoogleAccountActivity: Got Google token")
            loginSuccessful(token)
        }
    }

    private fun loginAborted() {
        DiagnosticLog.log("ConnectGoogleAccountActivity: login aborted")
        finish()
    }

    /**
     * Override this to react to a successful login
     */
    abstract fun loginSuccessful(token: String)

    /**
     * Display a generic error dialog
     */
    protected fun showGenericErrorDialogAndFinish() {
        // setCancelable(false) makes OK the only way to dismiss the dialog, so the activity
        // finishes through it. colorizeButtons runs after show(), once the dialog's buttons exist.
        val dialog =
                AlertDialog.Builder(this)
                        .setMessage(R.string.account_mgt_generic_error_message)
                        .setPositiveButton(R.string.button_ok) { _, _ -> finish() }
                        .setCancelable(false)
                        .show()
        dialog.colorizeButtons()
    }

    /**
     * Display a error dialog for when the user has no connection to a google endpoint
     */
    protected fun showOfflineDialogAndFinish() {
        val dialog =
                AlertDialog.Builder(this)
                        .setTitle(R.string.offline)
                        .setMessage(R.string.account_register_offline_error_message)
                        .setPositiveButton(R.string.button_ok) { _, _ -> finish() }
                        .setCancelable(false)
                        .show()
        dialog.colorizeButtons()
    }

    companion object {
        private const val SERVER_CLIENT_ID =
                "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
        private const val TAG = "ConnectGoogleAccountActivity"
        /**
         * Request code passed to startActivityForResult for the sign-in intent.
         */
        private const val REQUEST_CODE_SIGN_IN = 6538
    }
}

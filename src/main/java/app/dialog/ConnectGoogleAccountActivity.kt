/*
 * Runs a Google sign-in and hands the account's id token to the subclass through
 * onGoogleTokenReceived. onCreate checks that Play services are available, builds sign-in options
 * asking for e-mail and an id token, signs the client out, and launches the sign-in intent only
 * once that sign-out succeeds. onActivityResult rebuilds a GoogleSignInResult from the returned
 * intent's extras and picks by status code to finish, show a dialog or deliver the token. The
 * retry dialog recreates the activity, so the whole flow starts again from onCreate.
 */
package app.dialog

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.base.BaseActivity
import app.config.AppConstants
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Status
import app.logging.Logger2
import de.belnoza.belnoza.R
import de.belnoza.util.design.colorizeButtons

abstract class ConnectGoogleAccountActivity : BaseActivity() {
    abstract fun onGoogleTokenReceived(token: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // Zero is the Play services success result; any other result shows a toast and closes the
        // activity.
        if (status == 0) {
            Logger2.info("ConnectGoogleAccountActivity: starting google log in")
            // sign-in options built on top of the defaults: the e-mail and an id token for the
            // app's server client id
            val clientId = AppConstants.googleClientId
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(clientId)
                .build()
            val mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
            // Signing out first makes Google show the account chooser again.
            val task = mGoogleSignInClient.signOut()
            task.addOnSuccessListener { startActivityForResult(mGoogleSignInClient.signInIntent, REQUEST_CODE_SIGN_IN) }
            // A failed sign-out never reaches the sign-in screen, so the user is offered a retry
            // instead.
            task.addOnFailureListener {
                Logger2.error(it)
                showRetryDialog()
            }
        } else {
            Toast.makeText(this, R.string.tv_google_play_services_not_available, Toast.LENGTH_SHORT)
                .show()
            Logger2.info("ConnectGoogleAccountActivity: login aborted")
            finish()
        }
    }

    /**
     * Being final, subclasses get the outcome only through onGoogleTokenReceived.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent yields a null result, which leads to the retry dialog below.
        val signInResult = data?.let {
            val resultStatus = it.getParcelableExtra<Status>("googleSignInStatus")
            val account = it.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
            // Without an account the intent's status is used, or an internal error when that extra
            // is absent; with an account, success.
            if (account == null) {
                GoogleSignInResult(null, resultStatus ?: Status.RESULT_INTERNAL_ERROR)
            } else {
                GoogleSignInResult(account, Status.RESULT_SUCCESS)
            }
        }
        if (signInResult == null) {
            Logger2.error(Error("ConnectGoogleAccountActivity GoogleSignInResult null"))
            showRetryDialog()
        } else if (signInResult.status.statusCode > 0) {
            val signInStatus: Status = signInResult.status
            Logger2.info("ConnectGoogleAccountActivity: handleLoginResult not successful: $signInStatus")
            // 12501 closes the activity as an abort, 12502 does nothing and leaves the activity
            // open, 7 shows the failure dialog that closes it, and 12500 or any other code shows
            // the retry dialog.
            when (signInStatus.statusCode) {
                12501 -> {
                    Logger2.info("ConnectGoogleAccountActivity: login aborted")
                    finish()
                }
                12502 -> {
                }
                7 -> {
                    showFailureDialog()
                }
                12500 -> {
                    showRetryDialog()
                }
                else -> {
                    Logger2.error(Error("Unknown signInStatus:  $signInStatus"))
                    showRetryDialog()
                }
            }
        } else {
            // Status codes at zero or below count as success and take this branch.
            val acct = signInResult.signInAccount!!
            // The account's id token is what subclasses receive as the token.
            val authCode: String = acct.idToken!!
            Logger2.info("ConnectGoogleAccountActivity: Got Google token")
            onGoogleTokenReceived(authCode)
        }
    }

    /**
     * The dialog cannot be dismissed without its button; OK calls recreate, which runs onCreate
     * again and so signs out and reopens the account chooser.
     */
    fun showRetryDialog() {
        val dialog =
            AlertDialog.Builder(this)
                .setMessage(R.string.tv_connect_google_incomplete)
                .setPositiveButton(R.string.tv_ok) { _, _ ->
                    recreate()
                }
                .setCancelable(false)
                .show()
        dialog.colorizeButtons(R.color.colorSecondary)
    }

    /**
     * The dialog cannot be dismissed without its button; OK only closes the activity.
     */
    fun showFailureDialog() {
        val dialog =
            AlertDialog.Builder(this)
                .setTitle(R.string.title_error_popup)
                .setMessage(R.string.tv_connect_google_failure)
                .setPositiveButton(R.string.tv_ok) { _, _ ->
                    finish()
                }
                .setCancelable(false)
                .show()
        dialog.colorizeButtons(R.color.colorSecondary)
    }

    companion object {
        /**
         * Passed to startActivityForResult when the sign-in intent is launched.
         */
        private const val REQUEST_CODE_SIGN_IN = 9001
    }
}

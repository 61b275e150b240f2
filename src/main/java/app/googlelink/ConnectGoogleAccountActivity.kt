/*
 * Starts Google sign-in when gApi.b reports ConnectionResult.SUCCESS, and otherwise shows a
 * not-supported toast and finishes. onCreate builds GoogleSignInOptions from the defaults with an
 * added scope and the configured server client id, passes them to pb.a_2, and registers
 * SignInIntentStarter and GoogleSignOutHandler on the result of its e() call. onActivityResult
 * rebuilds the sign-in result from the returned intent extras. It routes failures to dialogs,
 * logging or finish() and hands the ID token of a success to the subclass through onTokenReceived.
 */
package app.googlelink

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import signIn.GoogleSignOutHandler
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Status
import de.belnoza.belnoza.R
import assetpack.tintDialogButtons
import ui.mvi.BaseActivity
import app.config2.AppConfig
import logging.Logger
import java.util.ArrayList
import java.util.HashSet

abstract class ConnectGoogleAccountActivity : BaseActivity() {

    /**
     * Called by onActivityResult on a successful sign-in, with the account's non-null ID token.
     */
    abstract fun onTokenReceived(token: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val gApi = vb.c_2.d
        // Any result other than SUCCESS skips sign-in entirely and closes the activity after a
        // toast.
        if (gApi.b(this, vb.d_2.a) == ConnectionResult.SUCCESS) {
            Logger.log("ConnectGoogleAccountActivity: starting google log in")
            // sign-in options derived from the defaults, bound to the app's server client id
            val defaultOptions = GoogleSignInOptions.l
            zb.h_2.i(defaultOptions)
            // Copied into a new HashSet, so the scope edits below leave the default options' own
            // collection untouched.
            val scopes = HashSet(defaultOptions.b)
            val flagOption = defaultOptions.e
            val otherFlagOption = defaultOptions.f
            val currentServerClientId = defaultOptions.g
            val account = defaultOptions.c
            val stringOption = defaultOptions.h
            val extensions = GoogleSignInOptions.g1(defaultOptions.i)
            val otherStringOption = defaultOptions.j
            scopes.add(GoogleSignInOptions.m)
            val serverClientId = AppConfig.GOOGLE_SERVER_CLIENT_ID
            zb.h_2.e(serverClientId)
            // Fails when the defaults already carry a server client id that differs from
            // AppConfig's; a null or equal id passes.
            zb.h_2.b(
                currentServerClientId == null || currentServerClientId == serverClientId,
                "two different server client ids provided"
            )
            // If p is in the set, o is removed from the request's scopes.
            if (scopes.contains(GoogleSignInOptions.p)) {
                val excludedScope = GoogleSignInOptions.o
                if (scopes.contains(excludedScope)) {
                    scopes.remove(excludedScope)
                }
            }
            if (account == null || !scopes.isEmpty()) {
                scopes.add(GoogleSignInOptions.n)
            }
            val options = GoogleSignInOptions(
                3,
                ArrayList(scopes),
                account,
                true,
                flagOption,
                otherFlagOption,
                serverClientId,
                stringOption,
                extensions,
                otherStringOption
            )
            val signInClient = pb.a_2(this, mb.a_2.b, options, xb.a_2(0))
            val pendingSignIn = signInClient.e()
            pendingSignIn.b(SignInIntentStarter(this, signInClient))
            pendingSignIn.p(GoogleSignOutHandler())
        } else {
            Toast
                .makeText(this, R.string.generic_error_not_supported_on_this_device, Toast.LENGTH_SHORT)
                .show()
            Logger.log("ConnectGoogleAccountActivity: login aborted")
            finish()
        }
    }

    /**
     * Not cancelable, so only the OK button closes it; the buttons are tinted after show() because
     * an AlertDialog creates them only when shown.
     */
    fun showGenericErrorDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.account_mgt_generic_error_message)
            .setPositiveButton(R.string.button_ok, ButtonActionListener(0, this))
            .setCancelable(false)
            .show()
            .apply { tintDialogButtons(R.color.color_primary) }
    }

    fun showOfflineDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.offline)
            .setMessage(R.string.active_internet_connection_required)
            .setPositiveButton(R.string.button_ok, ConfirmButtonListener(0, this))
            .setCancelable(false)
            .show()
            .apply { tintDialogButtons(R.color.color_primary) }
    }

    /**
     * Does not check requestCode or resultCode; every result is read from the googleSignInStatus
     * and googleSignInAccount extras.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        var optionalResult: pb.b_2? = null
        if (data != null) {
            val status = data.getParcelableExtra<Status>("googleSignInStatus")
            val account = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
            // Without an account the status extra is used, falling back to Status.g when absent;
            // with an account the status is Status.e whatever the extra says.
            optionalResult = if (account == null) {
                pb.b_2(null, status ?: Status.g)
            } else {
                pb.b_2(account, Status.e)
            }
        }

        // A null intent leaves the result null, which is logged as an error and shown as the
        // generic dialog.
        if (optionalResult == null) {
            Logger.logError(Error("ConnectGoogleAccountActivity GoogleSignInResult null"))
            showGenericErrorDialog()
        } else {
            val signInStatus = optionalResult.a
            if (!signInStatus.isSuccess) {
                Logger.log("ConnectGoogleAccountActivity: handleLoginResult not successful: $signInStatus")
                // Code 7 shows the offline dialog, 12502 does nothing and leaves the activity
                // open, 12500 shows the generic dialog, 12501 finishes, and other codes are logged
                // before the generic dialog.
                when (signInStatus.statusCode) {
                    7 -> {
                        showOfflineDialog()
                    }
                    12502 -> {
                    }
                    12500 -> {
                        showGenericErrorDialog()
                    }
                    12501 -> {
                        Logger.log("ConnectGoogleAccountActivity: login aborted")
                        this.finish()
                    }
                    else -> {
                        Logger.logError(Error("Unknown signInStatus:  $signInStatus"))
                        showGenericErrorDialog()
                    }
                }
            } else {
                // A successful status must carry an account with an ID token; either being null
                // throws here.
                val acct = optionalResult.b!!
                val token = acct.idToken!!
                Logger.log("ConnectGoogleAccountActivity: Got Google token")
                onTokenReceived(token)
            }
        }
    }
}

package app.dialog

import D.DialogUtils
import M1.x_2
import O5.f_2
import O5.g_2
import S5.h_2
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.b_2
import app.base.BaseActivity
import app.config.AppConstants
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Status
import d5.GoogleSignInStarter
import app.logging.Logger2

/**
 * Subclasses receive the sign-in token through onGoogleTokenReceived; every failure is handled
 * here by a dialog or by finishing.
 */
abstract class ConnectGoogleAccountActivity : BaseActivity() {
    abstract fun onGoogleTokenReceived(token: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val status = f_2.d.b(this, g_2.a)
        // Sign-in starts only when this status is 0; any other value shows a toast and finishes
        // without trying.
        if (status == 0) {
            Logger2.info("ConnectGoogleAccountActivity: starting google log in")
            // sign-in options built on top of the defaults, using the app's client id
            val defaultOptions = GoogleSignInOptions.l
            h_2.i(defaultOptions)
            val scopes = HashSet(defaultOptions.b)
            val serverClientId = defaultOptions.g
            val account = defaultOptions.c
            val hostedDomain = defaultOptions.h
            val extensions = GoogleSignInOptions.a1(defaultOptions.i)
            val logSessionId = defaultOptions.j
            scopes.add(GoogleSignInOptions.m)
            val clientId = AppConstants.googleClientId
            h_2.e(clientId)
            // Fails when the default options already name a server client id that differs from the
            // app's.
            h_2.a(
                "two different server client ids provided",
                serverClientId == null || serverClientId == clientId
            )
            // When both p and o are in the set, o is dropped and p kept.
            if (scopes.contains(GoogleSignInOptions.p)) {
                val scope = GoogleSignInOptions.o
                if (scopes.contains(scope)) {
                    scopes.remove(scope)
                }
            }
            // Scope n is added unless there is an account and the scope set is empty.
            if (account == null || !scopes.isEmpty()) {
                scopes.add(GoogleSignInOptions.n)
            }
            val gso = GoogleSignInOptions(
                3,
                ArrayList(scopes),
                account,
                true,
                defaultOptions.e,
                defaultOptions.f,
                clientId,
                hostedDomain,
                extensions,
                logSessionId
            )
            val mGoogleSignInClient = I5.a_2(this, F5.a_2.b, gso, x_2(0))
            val task = mGoogleSignInClient.d()
            task.c(GoogleSignInStarter(this, mGoogleSignInClient))
            task.e { Logger2.error(it) }
        } else {
            Toast.makeText(this, R.string.tv_google_play_services_not_available, Toast.LENGTH_SHORT)
                .show()
            Logger2.info("ConnectGoogleAccountActivity: login aborted")
            finish()
        }
    }

    /**
     * Final so subclasses cannot bypass this handling; the result is rebuilt from the
     * "googleSignInStatus" and "googleSignInAccount" extras.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val signInResult = data?.let {
            val resultStatus = it.getParcelableExtra<Status>("googleSignInStatus")
            val account = it.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
            // Without an account the intent's status is used, or Status.g when that extra is
            // absent; with an account, Status.e.
            if (account == null) {
                I5.b_2(null, resultStatus ?: Status.g)
            } else {
                I5.b_2(account, Status.e)
            }
        }
        // An intent with no data is treated as retryable rather than as a cancel.
        if (signInResult == null) {
            Logger2.error(Error("ConnectGoogleAccountActivity GoogleSignInResult null"))
            showRetryDialog()
        } else if (signInResult.a.a > 0) {
            val signInStatus: Status = signInResult.a
            Logger2.info("ConnectGoogleAccountActivity: handleLoginResult not successful: $signInStatus")
            // 12501 closes the activity, 12502 does nothing, 7 shows a failure dialog that closes
            // on OK, and 12500 or any other code offers a retry.
            when (signInStatus.a) {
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
            val acct = signInResult.b!!
            // Value c of the account is what subclasses receive as the token.
            val authCode: String = acct.c!!
            Logger2.info("ConnectGoogleAccountActivity: Got Google token")
            onGoogleTokenReceived(authCode)
        }
    }

    /**
     * OK recreates the activity, so onCreate runs sign-in again from the start.
     */
    fun showRetryDialog() {
        val dialog =
            b_2.a_2(this)
                .h(R.string.tv_connect_google_incomplete)
                .m(R.string.tv_ok) { _, _ ->
                    recreate()
                }
                .d(false)
                .show()
        DialogUtils.colorButtons(dialog, R.color.colorSecondary)
    }

    fun showFailureDialog() {
        val dialog =
            b_2.a_2(this)
                .q(R.string.title_error_popup)
                .h(R.string.tv_connect_google_failure)
                .m(R.string.tv_ok) { _, _ ->
                    finish()
                }
                .d(false)
                .show()
        DialogUtils.colorButtons(dialog, R.color.colorSecondary)
    }
}

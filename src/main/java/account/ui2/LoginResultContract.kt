/*
 * Launches the login activity that matches a LoginMethod and turns its result back into a restore
 * token. createIntent forwards the method's source as auth_source. parseResult reads the
 * restore_token and auth_method extras that a login activity puts in its result intent, as
 * FacebookLoginResultHandler does on success.
 */
package account.ui2

import account.recovery.AuthMethod as RecoveryAuthMethod
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.logging.Logger2
import auth.LoginMethod
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginEmailActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginFacebookActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginGoogleActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginKlarnaActivity

class LoginResultContract : ActivityResultContract<LoginMethod, String?>() {
    override fun createIntent(context: Context, authMethod: LoginMethod): Intent {
        // This when has no else branch, so it compiles only while these four cases cover every
        // LoginMethod; a new subtype needs its own branch here.
        return when (authMethod) {
            is LoginMethod.FacebookAuth -> {
                Intent(context, AccountLoginFacebookActivity::class.java)
                        .putExtra("auth_source", authMethod.source)
            }
            is LoginMethod.GoogleAuth -> {
                Intent(context, AccountLoginGoogleActivity::class.java)
                        .putExtra("auth_source", authMethod.source)
            }
            is LoginMethod.EmailAuth -> {
                Intent(context, AccountLoginEmailActivity::class.java)
                        .putExtra("auth_source", authMethod.source)
            }
            is LoginMethod.KlarnaAuth -> {
                // Only the Klarna intent sets INTENT_KEY_LEGAL_DIALOG, and it sets it to false.
                Intent(context, AccountLoginKlarnaActivity::class.java)
                        .putExtra("auth_source", authMethod.source)
                        .putExtra("INTENT_KEY_LEGAL_DIALOG", false)
            }
        }
    }

    // Returns the restore token of a successful login, or null if the login was aborted.
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // This is a safe cast: a null intent, a missing extra or a value of another type gives
        // null, which then just prints as null in the messages below.
        val authMethod = intent?.getSerializableExtra("auth_method") as? RecoveryAuthMethod
        return if (resultCode == Activity.RESULT_OK) {
            val restoreToken = intent?.getStringExtra("restore_token")
            // Example: RESULT_OK with a blank or missing restore_token fails this check with
            // IllegalStateException instead of returning an empty token.
            check(!restoreToken.isNullOrBlank()) { "LoginResultContract: Successful $authMethod login but no token" }
            restoreToken
        } else {
            // Any other result code, RESULT_CANCELED included, is logged and returns null, even if
            // a token extra is present.
            Logger2.logMessage("LoginResultContract: $authMethod login aborted")
            null
        }
    }
}

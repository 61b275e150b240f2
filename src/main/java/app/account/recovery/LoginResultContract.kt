/*
 * Lets a caller launch one of four login activities and get back a restore token. createIntent
 * maps each LoginMethod subtype to its activity and passes its authSource as the auth_source
 * extra. The Klarna case also passes INTENT_KEY_LEGAL_DIALOG as false. parseResult decides by
 * result code: it returns the restore_token extra on RESULT_OK and null otherwise, and uses
 * auth_method only in its messages.
 */
package app.account.recovery

import android.app.Activity
import android.content.Intent
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginEmailActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginFacebookActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginGoogleActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginKlarnaActivity
import accountrecovery.AuthMethod
import logging.Logger
import app.auth.LoginMethod

class LoginResultContract : ActivityResultContract<LoginMethod, String?>() {
    /**
     * The when is an expression with no else, so adding a LoginMethod subtype will not compile
     * until it gets a branch here.
     */
    override fun createIntent(context: Context, input: LoginMethod) =
        when (input) {
            is LoginMethod.Email ->
                Intent(
                    context,
                    AccountLoginEmailActivity::class.java
                ).putExtra(
                    "auth_source",
                    input.authSource
                )
            is LoginMethod.Facebook ->
                Intent(
                    context,
                    AccountLoginFacebookActivity::class.java
                ).putExtra(
                    "auth_source",
                    input.authSource
                )
            is LoginMethod.Google ->
                Intent(
                    context,
                    AccountLoginGoogleActivity::class.java
                ).putExtra(
                    "auth_source",
                    input.authSource
                )
            is LoginMethod.Klarna ->
                Intent(
                    context,
                    AccountLoginKlarnaActivity::class.java
                ).putExtra(
                    "auth_source",
                    input.authSource
                ).putExtra(
                    "INTENT_KEY_LEGAL_DIALOG",
                    false
                )
        }

    /**
     * auth_method is read before the result code is checked and may be null. It only appears in
     * the check and log text.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        (intent?.getSerializableExtra("auth_method") as? AuthMethod).let { authMethod ->
            if (resultCode == Activity.RESULT_OK) {
                val token = intent?.getStringExtra("restore_token")
                // On RESULT_OK, a null intent, a missing token or a token of only spaces throws
                // IllegalStateException here instead of returning null.
                check(!token.isNullOrBlank()) { "LoginResultContract: Successful $authMethod login but no token" }
                token
            } else {
                // Any other code, for example RESULT_CANCELED after a back press, counts as
                // aborted and yields null whatever the extras hold.
                Logger.log("LoginResultContract: $authMethod login aborted")
                null
            }
        }
}

/*
 * Turns an auth.AuthMethod into an intent for the matching registration activity, and turns that
 * activity's result back into a ResultHolder. Input and output use different AuthMethod types: the
 * result type is the accountrecovery one, read from the "auth_method" extra.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import accountrecovery.AuthMethod as ResultMethod
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import auth.AuthMethod
import logging.Logger

class AccountRegistrationContract : ActivityResultContract<AuthMethod, AccountRegistrationContract.ResultHolder>() {
    override fun createIntent(context: Context, input: AuthMethod): Intent {
        // AuthMethod.Facebook has no registration screen, so launching with it throws
        // IllegalStateException from error() before any activity starts.
        return when (input) {
            is AuthMethod.Email -> {
                Intent(context, AccountRegisterEmailActivity::class.java).apply {
                    // The email extra is left out when absent, so the receiving activity finds no
                    // key rather than a null value.
                    if (input.email != null) putExtra("email", input.email)
                    putExtra("auth_source", input.authSource)
                }
            }
            is AuthMethod.Google -> {
                Intent(context, AccountRegisterGoogleActivity::class.java)
                    .putExtra("auth_source", input.authSource)
            }
            is AuthMethod.Klarna -> {
                Intent(context, AccountRegisterKlarnaActivity::class.java)
                    .putExtra(
                        "auth_source",
                        input.authSource,
                    )
                    .putExtra(
                        "INTENT_KEY_LEGAL_DIALOG",
                        input.skipLegalDialog,
                    )
            }
            is AuthMethod.Facebook -> {
                error("Account Registration not supported with facebook")
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ResultHolder {
        val authMethod = intent?.getSerializableExtra("auth_method") as? ResultMethod

        // Success needs both RESULT_OK and a readable auth_method extra; for example, RESULT_OK
        // with a null intent gives authMethod null and so counts as a failure.
        val isSuccess = resultCode == Activity.RESULT_OK && authMethod != null

        if (!isSuccess) {
            Logger.log("RegistrationResultContract: $authMethod registration aborted")
        }

        return ResultHolder(isSuccess, authMethod)
    }

    data class ResultHolder(private val success: Boolean, val authMethod: ResultMethod?) {
        fun isSuccess() = success
    }
}

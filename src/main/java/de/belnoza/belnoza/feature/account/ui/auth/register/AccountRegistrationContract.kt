package de.belnoza.belnoza.feature.account.ui.auth.register

import auth.AuthMethod
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import auth.AuthRequest
import logging.Logger

class AccountRegistrationContract : ActivityResultContract<AuthRequest, AccountRegistrationContract.ResultHolder>() {
    override fun createIntent(context: Context, input: AuthRequest): Intent {
        return when (input) {
            is AuthRequest.EmailAuth -> {
                Intent(context, AccountRegisterEmailActivity::class.java).apply {
                    // Email is optional; the extra is left out when none is given.
                    if (input.email != null) putExtra("email", input.email)
                    putExtra("auth_source", input.source)
                }
            }
            is AuthRequest.GoogleAuth -> {
                Intent(context, AccountRegisterGoogleActivity::class.java)
                    .putExtra("auth_source", input.source)
            }
            is AuthRequest.KlarnaAuth -> {
                Intent(context, AccountRegisterKlarnaActivity::class.java)
                    .putExtra(
                        "auth_source",
                        input.source,
                    )
                    .putExtra(
                        "INTENT_KEY_LEGAL_DIALOG",
                        input.skipLegalDialog,
                    )
            }
            is AuthRequest.FacebookAuth -> {
                // Facebook has no registration screen, so launching with it throws
                // IllegalStateException instead of returning an intent.
                error("Account Registration not supported with facebook")
            }
        }
    }

    /**
     * Success needs both RESULT_OK and an AuthMethod under "auth_method". An OK result without
     * that extra counts as aborted, and a null intent leaves authMethod null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ResultHolder {
        val authMethod = intent?.getSerializableExtra("auth_method") as? AuthMethod

        val isSuccess = resultCode == Activity.RESULT_OK && authMethod != null

        if (!isSuccess) {
            Logger.log("RegistrationResultContract: $authMethod registration aborted")
        }

        return ResultHolder(isSuccess, authMethod)
    }

    data class ResultHolder(private val success: Boolean, val authMethod: AuthMethod?) {
        fun isSuccess() = success
    }
}

/*
 * Picks the registration screen for a given login method and turns that screen's finished result
 * into a success flag plus the auth method it reports. createIntent chooses the activity from the
 * input's subtype and passes its auth source as an extra. parseResult then reads the serialized
 * "auth_method" extra from the returned intent.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.auth.LoginMethod
import app.logging.logError
import accountrecovery.AuthMethod

internal class AccountRegisterContract : ActivityResultContract<LoginMethod, AccountRegisterContract.ResultHolder>() {

    data class ResultHolder(val success: Boolean, val authMethod: AuthMethod?)

    override fun createIntent(context: Context, input: LoginMethod): Intent {
        return when (input) {
            is LoginMethod.Facebook -> {
                // A Facebook input throws IllegalStateException here, so callers must never launch
                // this contract with it.
                error("Account Registration not supported with facebook")
            }

            is LoginMethod.Email -> {
                val email = input.email
                val authSource = input.authSource
                Intent(context, AccountRegisterEmailActivity::class.java).apply {
                    // The "email" extra is added only when an email is present, so the screen must
                    // cope with its absence.
                    email?.let { putExtra("email", it) }
                    putExtra("auth_source", authSource)
                }
            }

            is LoginMethod.Google -> Intent(context, AccountRegisterGoogleActivity::class.java)
                .putExtra("auth_source", input.authSource)

            is LoginMethod.Klarna -> Intent(context, AccountRegisterKlarnaActivity::class.java)
                .putExtra("auth_source", input.authSource)
                .putExtra("INTENT_KEY_LEGAL_DIALOG", input.skipLegalDialog)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ResultHolder {
        val authMethod = intent?.getSerializableExtra("auth_method") as? AuthMethod

        // Success needs both RESULT_OK and an extra that casts to AuthMethod, so an OK result with
        // a missing or wrong-typed extra still counts as failure.
        return if (resultCode == Activity.RESULT_OK && authMethod != null) {
            ResultHolder(success = true, authMethod)
        } else {
            "RegistrationResultContract: $authMethod registration aborted"
                .logError()
            // A failed result still carries whatever auth method was parsed, which may be null.
            ResultHolder(success = false, authMethod)
        }
    }
}

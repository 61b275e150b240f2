/*
 * Launches MfaActivity with the verification source and turns its result into a restore token. A
 * non-OK result yields null, while an OK result without a usable token throws instead of
 * returning.
 */
package mfa.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import analytics.events.mfa.MfaVerificationSource
import app.logging.Logger2
import de.belnoza.belnoza.feature.account.ui.mfa.MfaActivity

class MfaResultContract : ActivityResultContract<MfaVerificationSource, String?>() {

    override fun createIntent(context: Context, input: MfaVerificationSource) =
        Intent(context, MfaActivity::class.java)
            .apply { putExtra("intent_key_display_source", input) }

    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        if (resultCode == Activity.RESULT_OK) {
            val token = intent?.getStringExtra("restore_token")
            Logger2.info("MfaResultContract: mfa succeeded")
            when {
                // A null, empty or whitespace-only token under RESULT_OK is treated as a broken
                // result, so the caller never receives a blank token.
                token == null || token.isBlank() -> {
                    throw IllegalStateException("MfaResultContract: Successful but illegal mfa token \"$token\"")
                }
                else -> token
            }
        } else {
            Logger2.info("MfaResultContract: mfa failed")
            null
        }
}

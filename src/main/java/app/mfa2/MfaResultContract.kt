/*
 * Launches MfaActivity for an ItemSource and turns the activity result into a restore token. A
 * successful result yields the non-blank token, and any other result code yields null.
 */
package app.mfa2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import de.belnoza.belnoza.feature.account.ui.mfa.MfaActivity
import logging.Logger
import source.ItemSource

class MfaResultContract : ActivityResultContract<ItemSource, String?>() {

    override fun createIntent(context: Context, source: ItemSource): Intent {
        val intent = android.content.Intent(context, MfaActivity::class.java)
        // MfaActivity must read the source from this same extra key.
        intent.putExtra("intent_key_display_source", source)
        return intent
    }

    /**
     * The result code alone decides the branch. For example, RESULT_CANCELED logs a failure and
     * returns null without reading the intent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        val result: String? = if (resultCode == Activity.RESULT_OK) {
            val token = intent?.getStringExtra("restore_token")
            Logger.info("MfaResultContract: mfa succeeded")
            // On RESULT_OK, a missing, empty or whitespace-only token throws instead of returning
            // null, so null only ever means the flow did not succeed. The success line is logged
            // before this check runs.
            if (token.isNullOrBlank()) throw IllegalStateException("MfaResultContract: Successful but illegal mfa token \"$token\"")
            token
        } else {
            Logger.info("MfaResultContract: mfa failed")
            null
        }
        return result
    }
}

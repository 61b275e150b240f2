package klarna

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import de.belnoza.belnoza.feature.account.ui.change.login.klarna.ChangeLoginMethodKlarnaActivity

class ChangeLoginMethodKlarnaContract :
    ActivityResultContract<ChangeLoginMethodKlarnaContract.IntentBundle, Boolean>() {

    override fun createIntent(context: Context, input: IntentBundle): Intent =
        Intent(context, ChangeLoginMethodKlarnaActivity::class.java).apply {
            // A null restoreToken is stored as a null String extra.
            putExtra("restore_token", input.restoreToken)
            putExtra("INTENT_KEY_LEGAL_DIALOG", input.skipLegalDialog)
        }

    /**
     * Any code other than RESULT_OK, including a cancelled or back-pressed activity, yields false;
     * the returned intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }

    /**
     * @param restoreToken A token used to restore the account
     * @param skipLegalDialog whether to skip the legal opt in dialog
     */
    data class IntentBundle(val restoreToken: String?, val skipLegalDialog: Boolean)
}
